/*
 * Holds the lists of place records for a nearby-places response: current places and coming-soon
 * ones.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMRecordsModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RMNearByPlacesResponseModel extends RMBaseResponseModel {

    /**
     * Accepts either the bars or the records JSON key for the same list.
     */
    @SerializedName(value = "bars", alternate = "records")
    public ArrayList<RMRecordsModel> recordsModelArrayList;

    @SerializedName("comingSoonBars")
    public ArrayList<RMRecordsModel> comingSoonBarsArrayList;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMNearByPlacesResponseModel{");
        if (recordsModelArrayList != null) {
            sb.append("recordsModelArrayList=").append(recordsModelArrayList);
        }
        // Unlike the first list, this one is printed even when null, as
        // comingSoonBarsArrayList=null.
        sb.append(", comingSoonBarsArrayList=").append(comingSoonBarsArrayList);
        sb.append('}');
        return sb.toString();
    }
}
