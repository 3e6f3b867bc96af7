/*
 * Wraps phone-verification settings in a nested Ui object reached through getUiSettings.
 */
package co.solterio.data.model.responsemodels;

public class RMSettingsResponseModel extends RMBaseResponseModel {

    /**
     * Stays null unless assigned, so callers must check the result of getUiSettings before reading
     * from it.
     */
    private Ui ui;

    public Ui getUiSettings() {
        return ui;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMSettingsResponseModel{");
        if (ui != null) {
            sb.append("ui=").append(ui);
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing settings model.
     */
    public class Ui {
        boolean showVerifyPhone;
        String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public boolean isShowVerifyPhone() {
            return showVerifyPhone;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Ui{");
            // showVerifyPhone is a primitive and is always printed; phoneNumber is printed only
            // when non-null.
            sb.append("showVerifyPhone=").append(showVerifyPhone);
            if (phoneNumber != null) {
                sb.append(", phoneNumber='").append(phoneNumber).append('\'');
            }
            sb.append('}');
            return sb.toString();
        }

    }
}
