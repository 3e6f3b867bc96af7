/*
 * Detail of one history entry: its items, place, check-in time and receipt, which Gson maps from
 * the JSON keys items, place, time and receipt. Each part can be read and replaced through its own
 * getter and setter. toString lists only the parts that are set.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMCheckInTimeModel;
import co.solterio.data.model.adaptermodels.RMLiveFeedItem;
import co.solterio.data.model.adaptermodels.RMMealsReceiptModel;
import co.solterio.data.model.adaptermodels.RMPlace;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RMHistorySingleResponseModel {

    /**
     * Holds RMLiveFeedItem entries. The getter returns this same list, so changes made through it
     * change the model.
     */
    @SerializedName("items")
    ArrayList<RMLiveFeedItem> mealItemModels;

    /**
     * Has no annotation, so Gson matches it to the key place by field name.
     */
    RMPlace place;

    @SerializedName("time")
    RMCheckInTimeModel timeModel;

    @SerializedName("receipt")
    RMMealsReceiptModel receiptModel;

    public ArrayList<RMLiveFeedItem> getMealItemModels() {
        return mealItemModels;
    }


    public RMPlace getPlace() {
        return place;
    }

    public RMMealsReceiptModel getReceiptModel() {
        return receiptModel;
    }

    public RMCheckInTimeModel getTimeModel() {
        return timeModel;
    }

    public void setMealItemModels(ArrayList<RMLiveFeedItem> mealItemModels) {
        this.mealItemModels = mealItemModels;
    }


    public void setPlace(RMPlace place) {
        this.place = place;
    }

    public void setReceiptModel(RMMealsReceiptModel receiptModel) {
        this.receiptModel = receiptModel;
    }

    public void setTimeModel(RMCheckInTimeModel timeModel) {
        this.timeModel = timeModel;
    }

    @Override
    public String toString() {
        // Parts print in the order items, place, receipt, time, and null parts are skipped. When
        // mealItemModels is null, the text begins with a comma, as in
        // RMHistorySingleResponseModel{, place=...}.
        final StringBuilder sb = new StringBuilder("RMHistorySingleResponseModel{");
        if (mealItemModels != null) {
            sb.append("mealItemModels=").append(mealItemModels);
        }
        if (place != null) {
            sb.append(", place=").append(place);
        }
        if (receiptModel != null) {
            sb.append(", receiptModel=").append(receiptModel);
        }
        if (timeModel != null) {
            sb.append(", timeModel=").append(timeModel);
        }
        sb.append('}');
        return sb.toString();
    }
}
