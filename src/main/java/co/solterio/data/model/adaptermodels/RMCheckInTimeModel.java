package co.solterio.data.model.adaptermodels;

/**
 * The check-in time of a past tab in an old-layer response. Nothing reads its fields.
 */
public class RMCheckInTimeModel {
}
