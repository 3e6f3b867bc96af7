/*
 * Carries a server response, mapped by Gson through the serialized names, that pairs a header
 * state and four display messages with a list of cities. Each city holds an id, category, image
 * link, name, sort position and a display flag. Callers can prune the list in place with
 * removeHiddenCities, which drops every city whose flag is false, and reorder it with
 * sortCitiesByOrder, which sorts ascending by position. Both change the same list object that
 * getSupportedCities returns. equals and hashCode on both classes cover every field, so two
 * responses match only when their cities match one by one in the same order.
 */
package co.solterio.data.model.responsemodels;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RMSupportedCities {

    /**
     * Kept only in source (SOURCE retention) and declares no elements; it is not applied anywhere
     * in this class, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HeaderType {
    }

    /**
     * Intended values for headerType. The field keeps whatever integer arrives under headerState,
     * and a missing key leaves it at 0, the same value as TYPE_REQUIRE_NOTIFICATION.
     */
    public final static int TYPE_REQUIRE_NOTIFICATION = 0;
    public final static int TYPE_WAS_NOTIFIED = 1;
    public final static int TYPE_SELECTION_ONLY = 2;

    @SerializedName("headerState")
    private int headerType;

    @SerializedName("citiesNotAvailableMessage")
    private String notAvailableMessage;

    @SerializedName("selectCityMessage")
    private String exploreMessage;

    @SerializedName("notifyAboutCityMessage")
    private String notifyMessage;

    @SerializedName("alreadyInNotifyAboutCityMessage")
    private String alreadyNotifiedMessage;

    /**
     * Null when the JSON has no cities key. removeHiddenCities and sortCitiesByOrder use it
     * without a check, so they would then throw NullPointerException.
     */
    @SerializedName("cities")
    private List<SupportedCity> supportedCities;

    /**
     * Compares field by field and handles nulls. The list comparison uses List.equals, so it
     * depends on element order and on SupportedCity.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RMSupportedCities that = (RMSupportedCities) o;

        if (headerType != that.headerType) return false;
        if (notAvailableMessage != null ? !notAvailableMessage.equals(that.notAvailableMessage) : that.notAvailableMessage != null)
            return false;
        if (exploreMessage != null ? !exploreMessage.equals(that.exploreMessage) : that.exploreMessage != null)
            return false;
        if (notifyMessage != null ? !notifyMessage.equals(that.notifyMessage) : that.notifyMessage != null)
            return false;
        if (alreadyNotifiedMessage != null ? !alreadyNotifiedMessage.equals(that.alreadyNotifiedMessage) : that.alreadyNotifiedMessage != null)
            return false;
        return supportedCities != null ? supportedCities.equals(that.supportedCities) : that.supportedCities == null;
    }

    public String getAlreadyNotifiedMessage() {
        return alreadyNotifiedMessage;
    }

    public String getExploreMessage() {
        return exploreMessage;
    }

    public int getHeaderType() {
        return headerType;
    }

    public String getNotAvailableMessage() {
        return notAvailableMessage;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public List<SupportedCity> getSupportedCities() {
        return supportedCities;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields in the same order as equals, multiplying by 31 at each step,
        // so equal objects give equal hashes.
        int result = headerType;
        result = 31 * result + (notAvailableMessage != null ? notAvailableMessage.hashCode() : 0);
        result = 31 * result + (exploreMessage != null ? exploreMessage.hashCode() : 0);
        result = 31 * result + (notifyMessage != null ? notifyMessage.hashCode() : 0);
        result = 31 * result + (alreadyNotifiedMessage != null ? alreadyNotifiedMessage.hashCode() : 0);
        result = 31 * result + (supportedCities != null ? supportedCities.hashCode() : 0);
        return result;
    }

    public void removeHiddenCities() {
        // Removing through the iterator instead of the list avoids
        // ConcurrentModificationException. The list must support removal; an unmodifiable list
        // throws UnsupportedOperationException.
        for (Iterator<SupportedCity> iterator = supportedCities.iterator(); iterator.hasNext(); ) {
            if (!iterator.next().display) {
                iterator.remove();
            }
        }
    }

    public void sortCitiesByOrder() {
        // Collections.sort is stable: cities with orders 3, 1, 1, 2 come out as 1, 1, 2, 3, and
        // the two 1s keep their earlier relative order. The ordering is the same as
        // SupportedCity.compareTo.
        Collections.sort(supportedCities, new Comparator<SupportedCity>() {
            @Override
            public int compare(SupportedCity city1, SupportedCity city2) {
                return city1.getOrder() - city2.getOrder();
            }
        });
    }

    /**
     * One entry of the cities list. Its natural ordering and the comparator in sortCitiesByOrder
     * both rank by order.
     */
    public static class SupportedCity implements Comparable<SupportedCity> {
        /**
         * The initializers give empty strings, 0 and false as defaults, so a city missing a key
         * keeps these values. With display false, such a city is dropped by removeHiddenCities. An
         * explicit JSON null can still replace a string, and equals and hashCode allow for that.
         */
        private String id = "";
        private String category = "";
        private String imageUrl = "";
        private String name = "";
        private int order = 0;
        private boolean display = false;

        public boolean shouldDisplay() {
            return display;
        }

        @Override
        public int compareTo(SupportedCity o) {
            // Positive when this city's order is greater, so the natural ordering is ascending.
            // For example, order 5 against order 2 gives 3.
            return order - o.order;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SupportedCity city = (SupportedCity) o;

            if (order != city.order) return false;
            if (display != city.display) return false;
            if (id != null ? !id.equals(city.id) : city.id != null) return false;
            if (category != null ? !category.equals(city.category) : city.category != null) return false;
            if (imageUrl != null ? !imageUrl.equals(city.imageUrl) : city.imageUrl != null) return false;
            return name != null ? name.equals(city.name) : city.name == null;
        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (category != null ? category.hashCode() : 0);
            result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + order;
            result = 31 * result + (display ? 1 : 0);
            return result;
        }

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }
    }
}
