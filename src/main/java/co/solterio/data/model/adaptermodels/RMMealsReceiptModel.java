package co.solterio.data.model.adaptermodels;

/**
 * The receipt of a past tab in an old-layer response. Nothing reads its fields.
 */
public class RMMealsReceiptModel {
}
