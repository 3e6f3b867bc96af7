/*
 * Carries the full details of one place: identity, texts, check-in flags, logo, coordinates,
 * images, opening hours, address lines and a ui object. Most strings and Boolean flags start at
 * empty or false, so their getters return that value when nothing overwrites them. placeId, geo,
 * images, hours, addrLines and ui start null. getButtons reads through ui, so it needs ui to be
 * set. The nested Geo and PlaceStatus classes hold coordinates and open/close times.
 */
package co.solterio.data.model.responsemodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RMSinglePlaceDetailModel {

    /**
     * The JSON key id maps here. Having no initializer, it stays null until set.
     */
    @SerializedName("id")
    String placeId;
    String code = "";
    String name = "";
    String brief = "";
    String description = "";
    String address = "";
    String phone = "";
    /**
     * The flags use the Boolean wrapper: they start false, but if null is assigned later, the
     * getters return null and unboxing that result throws.
     */
    Boolean open = false;
    Boolean canCheckIn = false;
    Boolean showCannotCheckInReason = false;
    Boolean comingSoon = false;
    Boolean checkedIn = false;
    String cannotCheckInReason = "";
    String logo = "";
    Geo geo;
    /**
     * A public primitive int, so it reads 0 when never assigned.
     */
    public int feedStyle;
    ArrayList<String> images;
    /**
     * Keyed by string; each value holds an open and a close string for that key.
     */
    HashMap<String, PlaceStatus> hours;
    HashMap<String, String> addrLines;
    ReferDataModel ui;


    /**
     * A non-static inner class, so each instance is tied to an enclosing detail model.
     */
    public class Geo {
        /**
         * Double wrappers, so a missing coordinate is null rather than 0.
         */
        Double lat, lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Geo{");
            // Prints lng before lat. A null lng leaves a leading comma before lat.
            if (lng != null) {
                sb.append("lng=").append(lng);
            }
            if (lat != null) {
                sb.append(", lat=").append(lat);
            }
            sb.append('}');
            return sb.toString();
        }

    }

    public class PlaceStatus {
        /**
         * Both times start as empty strings and are returned as stored.
         */
        String close = "";
        String open = "";

        public String getClose() {
            return close;
        }

        public String getOpen() {
            return open;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PlaceStatus{");
            if (close != null) {
                sb.append("close='").append(close).append('\'');
            }
            if (open != null) {
                sb.append(", open='").append(open).append('\'');
            }
            sb.append('}');
            return sb.toString();
        }
    }

    public HashMap<String, String> getAddrLines() {
        return addrLines;
    }

    public String getAddress() {
        return address;
    }

    public String getBrief() {
        return brief;
    }

    /**
     * Uses the fully qualified Button type and delegates to ui, so it throws NullPointerException
     * when ui is null.
     */
    public List<co.solterio.app.location.domain.model.Button> getButtons() {
        return ui.getButtons();
    }

    public Boolean getCanCheckIn() {
        return canCheckIn;
    }

    public String getCannotCheckInReason() {
        return cannotCheckInReason;
    }

    public Boolean getCheckedIn() {
        return checkedIn;
    }

    public String getCode() {
        return code;
    }

    public Boolean getComingSoon() {
        return comingSoon;
    }

    public String getDescription() {
        return description;
    }

    public Geo getGeo() {
        return geo;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public HashMap<String, PlaceStatus> getHours() {
        return hours;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public Boolean getOpen() {
        return open;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlaceId() {
        return placeId;
    }

    public Boolean getShowCannotCheckInReason() {
        return showCannotCheckInReason;
    }

    /**
     * Only address, code, name and placeId have setters.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public String toString() {
        // Prints each non-null field. phone appears under the label phoneNumber, and feedStyle and
        // ui are never printed. A null placeId makes the output begin with a comma.
        final StringBuilder sb = new StringBuilder("RMSinglePlaceDetailModel{");
        if (placeId != null) {
            sb.append("placeId='").append(placeId).append('\'');
        }
        if (code != null) {
            sb.append(", code='").append(code).append('\'');
        }
        if (name != null) {
            sb.append(", name='").append(name).append('\'');
        }
        if (brief != null) {
            sb.append(", brief='").append(brief).append('\'');
        }
        if (description != null) {
            sb.append(", description='").append(description).append('\'');
        }
        if (address != null) {
            sb.append(", address='").append(address).append('\'');
        }
        if (phone != null) {
            sb.append(", phoneNumber='").append(phone).append('\'');
        }
        if (open != null) {
            sb.append(", open=").append(open);
        }
        if (canCheckIn != null) {
            sb.append(", canCheckIn=").append(canCheckIn);
        }
        if (checkedIn != null) {
            sb.append(", checkedIn=").append(checkedIn);
        }
        if (comingSoon != null) {
            sb.append(", comingSoon=").append(comingSoon);
        }
        if (showCannotCheckInReason != null) {
            sb.append(", showCannotCheckInReason=").append(showCannotCheckInReason);
        }
        if (cannotCheckInReason != null) {
            sb.append(", cannotCheckInReason='").append(cannotCheckInReason).append('\'');
        }
        if (logo != null) {
            sb.append(", logo='").append(logo).append('\'');
        }
        if (geo != null) {
            sb.append(", geo=").append(geo);
        }
        if (images != null) {
            sb.append(", images=").append(images);
        }
        if (hours != null) {
            sb.append(", hours=").append(hours);
        }
        if (addrLines != null) {
            sb.append(", addrLines=").append(addrLines);
        }
        sb.append('}');
        return sb.toString();
    }
}
