package co.solterio.data.model.eventmodels;

/**
 * Asks for the live feed of a place from its code alone; count is the feed style.
 */
public class LiveFeedPlaceCodeEntity {

    public final String placeCode;
    public final int count;

    public LiveFeedPlaceCodeEntity(String placeCode, int count, boolean enabled) {
        this.placeCode = placeCode;
        this.count = count;
    }
}
