/*
 * Pairs a user id with an event id for a request; both are set in the constructor and shown by
 * toString.
 */
package co.solterio.data.model.requestmodels;

public class RMSubmitInterestRequestModel {

    private String userId;

    private String eventId;

    public RMSubmitInterestRequestModel(String userId, String eventId) {
        this.userId = userId;
        this.eventId = eventId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMSubmitInterestRequestModel{");
        // Each id is skipped when null. With only eventId set, the text begins with a comma, as in
        // RMSubmitInterestRequestModel{, eventId='e1'}.
        if (userId != null) {
            sb.append("userId='").append(userId).append('\'');
        }

        if (eventId != null) {
            sb.append(", eventId='").append(eventId).append('\'');
        }

        sb.append('}');
        return sb.toString();
    }
}
