/*
 * Wraps a promotion code for a request and masks the code in its text form.
 */
package co.solterio.data.model.requestmodels;

public class RMAddPromotionRequestModel {
    String code;

    public RMAddPromotionRequestModel(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMAddPromotionRequestModel{");
        if (code != null) {
            // The regex dot matches every character except line terminators, so ABC12 prints as
            // *****.
            String replacementString = code.replaceAll(".", "*");
            sb.append("code='").append(replacementString).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
