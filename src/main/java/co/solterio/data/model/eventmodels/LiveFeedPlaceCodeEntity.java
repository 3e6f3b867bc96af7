package co.solterio.data.model.eventmodels;

/**
 * Asks for the live feed of a place from its code alone, in the given feed style.
 */
public class LiveFeedPlaceCodeEntity {

    public final String placeCode;
    public final int feedStyle;

    public LiveFeedPlaceCodeEntity(String placeCode, int feedStyle, boolean enabled) {
        this.placeCode = placeCode;
        this.feedStyle = feedStyle;
    }
}
