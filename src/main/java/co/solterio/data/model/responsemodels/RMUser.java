/*
 * Holds a user's phone and picture strings and renders them as text.
 */
package co.solterio.data.model.responsemodels;

public class RMUser {
    private String phone;
    private String picture;

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public String toString() {
        // Null fields are skipped, so with only a picture "p" set the result is RMUser{,
        // picture='p'}.
        final StringBuilder sb = new StringBuilder("RMUser{");
        if (phone != null) {
            sb.append("phones='").append(phone).append('\'');
        }
        if (picture != null) {
            sb.append(", picture='").append(picture).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
