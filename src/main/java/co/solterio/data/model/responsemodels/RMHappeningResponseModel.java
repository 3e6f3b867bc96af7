/*
 * One page of happening records, which Gson maps from the JSON key records. It adds a label, a
 * city name, a city nickname and page counters on top of the base response's error fields.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMRecordsModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * To map the response got from HAPPENING request.
 */
public class RMHappeningResponseModel extends RMBaseResponseModel {

    @SerializedName("records")
    public ArrayList<RMRecordsModel> recordsModels;

    public String label;

    public String cityName;

    public String cityNickname;

    public int page;

    public int totalpages;

    @Override
    public String toString() {
        // Every field here is printed, nulls included, but the inherited error fields are not. An
        // empty response begins RMHappeningResponseModel{recordsModels=null, label='null', ...}.
        return new StringBuffer("RMHappeningResponseModel{")
                .append("recordsModels=")
                .append(recordsModels)
                .append(", label='")
                .append(label).append('\'')
                .append(", cityName='")
                .append(cityName)
                .append('\'')
                .append(", cityNickname='")
                .append(cityNickname)
                .append('\'')
                .append(", page=")
                .append(page)
                .append(", totalpages=")
                .append(totalpages)
                .append('}').toString();
    }
}
