/*
 * One page of future events: a day, the next day, a label, page counters and the record list,
 * which Gson maps from the JSON key records.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMRecordsModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RMFutureEventModel {

    public int day;

    public int nextDay;

    public String label;

    public int page;

    public int totalpages;

    @SerializedName("records")
    public ArrayList<RMRecordsModel> recordsModels;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMFutureEventModel{");
        // The numeric fields always print and default to 0. The label and the records appear only
        // when not null, so an empty model prints RMFutureEventModel{day=0, nextDay=0, page=0,
        // totalpages=0}.
        sb.append("day=").append(day);
        sb.append(", nextDay=").append(nextDay);
        if (label != null) {
            sb.append(", label='").append(label).append('\'');
        }
        sb.append(", page=").append(page);
        sb.append(", totalpages=").append(totalpages);
        if (recordsModels != null) {
            sb.append(", recordsModels=").append(recordsModels);
        }
        sb.append('}');
        return sb.toString();
    }
}
