/*
 * Holds an error string and a DialogErrorResponse named paymentDialog, both exposed only through
 * getters.
 */
package co.solterio.data.model.responsemodels;

public class DialogErrorResponseWrapper {

    String error;

    DialogErrorResponse paymentDialog;

    public String getError() {
        return error;
    }

    public DialogErrorResponse getPaymentDialog() {
        return paymentDialog;
    }
}
