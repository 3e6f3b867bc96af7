/*
 * Holds one boolean that is set once in the constructor and read back through getConfirmed.
 */
package co.solterio.data.model.eventmodels;

public class RMDialogButtonClickedEventModel {
    private boolean confirmed;


    public RMDialogButtonClickedEventModel(boolean confirmed) {
        this.confirmed = confirmed;
    }


    public boolean getConfirmed() {
        return confirmed;
    }
}
