package co.solterio.data.model.adaptermodels;

/**
 * A place in an old-layer response. Nothing reads its fields.
 */
public class RMPlace {
}
