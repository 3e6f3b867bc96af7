/*
 * Holds a user id and a publicly assignable password, and builds a text form from whichever of the
 * two is set.
 */
package co.solterio.data.model.requestmodels;

public class RMValidatePasswordRequestModel {

    private String userId;


    public String password;


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMValidatePasswordRequestModel{");
        // Null fields are skipped, so an empty object prints RMValidatePasswordRequestModel{}.
        if (userId != null) {
            sb.append("userId='").append(userId).append('\'');
        }
        if (password != null) {
            sb.append(", password='").append(password).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
