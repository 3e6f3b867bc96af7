/*
 * Specialises ResponseMessage for a dialog error with its own button label and text. It clears the
 * inherited isStandard flag both in the constructor and whenever the button is changed.
 */
package co.solterio.data.model.responsemodels;

public class DialogErrorResponse extends ResponseMessage {

    private String button;
    private String message;

    public DialogErrorResponse(String title, String message, String button) {
        super(title, message);
        this.message = message;
        this.button = button;
        // The same flag is cleared again in setButton, so a button set later still marks the
        // message as non-standard.
        this.isStandard = false;
    }

    @Override
    public String getButton() {
        return button;
    }

    @Override
    public String getText() {
        return message;
    }

    public void setButton(String button) {
        this.button = button;
        isStandard = false;
    }
}
