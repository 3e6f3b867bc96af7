/*
 * Holds the user's saved payment cards and a credit balance. The card list can be read and
 * replaced through PaymentsEnabledModel. Credit wraps the balance in a small nested class.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMPaymentCard;

import java.util.ArrayList;
import java.util.List;

public class RMPaymentMethodsResponseModel implements PaymentsEnabledModel {

    public List<RMPaymentCard> paymentMethods;
    public static class Credit {
        /**
         * The balance is kept as a string and printed exactly as stored.
         */
        public String balance;
    }

    public Credit credit;

    public Credit getCredit() {
        return credit;
    }

    @Override
    public List<RMPaymentCard> getPaymentMethods() {
        return paymentMethods;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    @Override
    public void setPaymentMethods(List<RMPaymentCard> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * An overload for ArrayList arguments. A call with an ArrayList binds here as the more
     * specific match, but the result is the same as the List version.
     */
    public void setPaymentMethods(ArrayList<RMPaymentCard> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMPaymentMethodsResponseModel{");
        if (paymentMethods != null) {
            sb.append("paymentMethods=").append(paymentMethods);
        }
        if (credit != null) {
            // Prints only the balance, not the Credit object, so a Credit without a balance shows
            // credit.balance=null.
            sb.append(", credit.balance=").append(credit.balance);
        }
        sb.append('}');
        return sb.toString();
    }

}
