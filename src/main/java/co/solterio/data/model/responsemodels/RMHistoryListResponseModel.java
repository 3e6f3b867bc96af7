/*
 * One page of history entries, which Gson maps from the JSON key records, plus a total page count.
 * Both have getters and setters, on top of the base response's error fields.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMHistoryListModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RMHistoryListResponseModel extends RMBaseResponseModel {

    /**
     * Boxed, so it stays null rather than 0 when no page count is given.
     */
    Integer totalPages;

    @SerializedName("records")
    ArrayList<RMHistoryListModel> historyList;

    public ArrayList<RMHistoryListModel> getHistoryList() {
        return historyList;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setHistoryList(ArrayList<RMHistoryListModel> historyList) {
        this.historyList = historyList;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMHistoryListResponseModel{");
        // Null fields are skipped. With only the list set, the text begins with a comma, as in
        // RMHistoryListResponseModel{, historyList=[...]}.
        if (totalPages != null) {
            sb.append("totalPages=").append(totalPages);
        }
        if (historyList != null) {
            sb.append(", historyList=").append(historyList);
        }
        sb.append('}');
        return sb.toString();
    }
}
