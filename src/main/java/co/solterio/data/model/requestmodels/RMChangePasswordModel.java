/*
 * Carries the current, new and confirmation passwords, which Gson maps to the JSON keys current,
 * password and confirm. Its text form shows only a fixed mask for each password that is set.
 */
package co.solterio.data.model.requestmodels;

import com.google.gson.annotations.SerializedName;

public class RMChangePasswordModel {

    @SerializedName("current")

    private String currentPassword;
    @SerializedName("password")

    private String newPassword;
    @SerializedName(value = "confirm")

    private String confirmPassword;

    public RMChangePasswordModel(String currentPassword, String newPassword, String confirmPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMChangePasswordModel{");
        // Each set field prints four asterisks whatever its length, and null fields are skipped.
        // With only newPassword set, the text is RMChangePasswordModel{, newPassword='****'}.
        if (currentPassword != null) {
            sb.append("currentPassword='").append("****").append('\'');
        }

        if (newPassword != null) {
            sb.append(", newPassword='").append("****").append('\'');
        }

        if (confirmPassword != null) {
            sb.append(", confirmPassword='").append("****").append('\'');
        }

        sb.append('}');
        return sb.toString();
    }
}
