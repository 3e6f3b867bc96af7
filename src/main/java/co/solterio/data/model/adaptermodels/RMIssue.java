package co.solterio.data.model.adaptermodels;

/**
 * A help issue in an old-layer issue list. Nothing reads its fields.
 */
public class RMIssue {
}
