/*
 * Describes one event at a place: name, details, image, start date and time as strings, the place,
 * an open flag and a ui object. Only the open flag has a setter.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMPlace;

public class RMPlaceEventResponseModel {
    String name;
    String details;
    String image;
    /**
     * The start date and time are separate strings, returned as stored without parsing.
     */
    String startDate;
    String startTime;
    RMPlace place;
    boolean open;
    ReferDataModel ui;

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public RMPlace getPlace() {
        return place;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The only mutator, so open is the one field that can change after construction through this
     * class.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        // Each null field is skipped, so a null name makes the output begin with a comma. open is
        // a primitive and is always printed.
        final StringBuilder sb = new StringBuilder("RMPlaceEventResponseModel{");
        if (name != null)
            sb.append("name='").append(name).append('\'');
        if (details != null)
            sb.append(", details='").append(details).append('\'');
        if (image != null)
            sb.append(", image='").append(image).append('\'');
        if (startDate != null)
            sb.append(", startDate='").append(startDate).append('\'');
        if (startTime != null)
            sb.append(", startTime='").append(startTime).append('\'');
        if (place != null)
            sb.append(", place=").append(place);
        sb.append(", open=").append(open);
        sb.append('}');
        return sb.toString();
    }

}
