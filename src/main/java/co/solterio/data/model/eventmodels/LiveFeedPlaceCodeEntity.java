package co.solterio.data.model.eventmodels;

/**
 * Instances hold no state, so receivers can act only on the event's type.
 */
public class LiveFeedPlaceCodeEntity {

    public LiveFeedPlaceCodeEntity(String placeCode, int count, boolean enabled) {
    }
}
