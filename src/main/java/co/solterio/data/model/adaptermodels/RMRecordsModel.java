package co.solterio.data.model.adaptermodels;

/**
 * One record of an old-layer place list. Nothing reads its fields.
 */
public class RMRecordsModel {
}
