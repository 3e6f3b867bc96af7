package co.solterio.data.model.responsemodels;

/**
 * To map the response got from check in request.
 */
public class RMCheckInResponseModel {
    public String ticketId;
    public String ticketNumber;
    /**
     * UI texts and the feed style shown after checking in.
     */
    public UI ui;

    public static class UI {
        public String openTabTitle;
        public String openTabMessage;
        /**
         * Plain int, so 0 when the key is absent.
         */
        public int feedStyle;
    }
}
