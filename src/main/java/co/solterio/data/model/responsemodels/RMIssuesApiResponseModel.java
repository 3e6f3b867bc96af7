/*
 * Wraps a list of issue records in an object with a single records field.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMIssue;

import java.util.ArrayList;

public class RMIssuesApiResponseModel {

    public ArrayList<RMIssue> records;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMIssuesApiResponseModel{");
        // When the list is null, the output is the bare braces rather than records=null.
        if (records != null) {
            sb.append("records=").append(records);
        }
        sb.append('}');
        return sb.toString();
    }
}
