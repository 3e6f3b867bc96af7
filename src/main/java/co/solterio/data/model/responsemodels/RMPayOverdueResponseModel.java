/*
 * Holds the outcome of paying an overdue amount: a title, an error string, a flag for whether to
 * show a message, and the structured message itself.
 */
package co.solterio.data.model.responsemodels;

public class RMPayOverdueResponseModel {
    private String title;
    private String error;
    private OverdueMessage message;

    private boolean showMessage;

    public String getError() {
        return error;
    }

    /**
     * The getter name differs from the field: it returns message.
     */
    public OverdueMessage getOverdueMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    /**
     * A non-static inner class, so creating one directly requires an enclosing
     * RMPayOverdueResponseModel instance.
     */
    public class OverdueMessage {
        private String body;
        private String heading;
        private String title;

        public String getBody() {
            return body;
        }

        public String getHeading() {
            return heading;
        }

        public String getTitle() {
            return title;
        }

    }
}
