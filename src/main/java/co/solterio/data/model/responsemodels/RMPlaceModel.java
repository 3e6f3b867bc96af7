/*
 * Holds a place's code, name and logo, with a setter for each. It implements Serializable, so
 * instances can be written with Java object serialization.
 */
package co.solterio.data.model.responsemodels;

import java.io.Serializable;

public class RMPlaceModel implements Serializable {

    String name;
    String code;
    String logo;

    /**
     * Takes code first, then name, then logo, which differs from the field order.
     */
    public RMPlaceModel(String code, String name, String logo) {
        this.code = code;
        this.name = name;
        this.logo = logo;
    }

    public RMPlaceModel() {
    }

    public String getCode() {
        return code;
    }

    /**
     * Exposes the logo field under the name imageLogo; setImageLogo writes the same field.
     */
    public String getImageLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Null fields are left out. When code is null, the output begins with a comma.
        final StringBuilder sb = new StringBuilder("RMPlaceModel{");
        if (code != null) {
            sb.append("code='").append(code).append('\'');
        }
        if (name != null) {
            sb.append(", name='").append(name).append('\'');
        }
        if (logo != null) {
            sb.append(", logo='").append(logo).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
