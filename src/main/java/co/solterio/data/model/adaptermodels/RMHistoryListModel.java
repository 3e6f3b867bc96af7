package co.solterio.data.model.adaptermodels;

/**
 * One past tab in an old-layer history list. Nothing reads its fields.
 */
public class RMHistoryListModel {
}
