/*
 * Describes an overdue-payment state: display texts, an amount, flags, overdue tabs and the
 * payment cards offered to settle it. Through PaymentsEnabledModel, the card list can be read and
 * replaced. Every other field has only a getter.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMPaymentCard;

import java.util.List;

public class RMOverdueResponseModel extends RMBaseResponseModel implements PaymentsEnabledModel {
    private String title;
    private String amount;
    private String amountMessage;
    private String tryAgainButtonText;
    private boolean hasOverduePayment;
    /**
     * Starts true when the constructor runs, so isNegativeAmount reports true unless a value
     * overwrites it.
     */
    private boolean negativeAmount = true;
    List<RMPaymentCard> paymentMethods;
    List<OverdueTabResponseModel> overdueTabs;

    public String getAmount() {
        return amount;
    }

    public String getAmountMessage() {
        return amountMessage;
    }

    /**
     * message is not declared in this class; the field is inherited.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public List<OverdueTabResponseModel> getOverdueTabs() {
        return overdueTabs;
    }

    @Override
    public List<RMPaymentCard> getPaymentMethods() {
        return paymentMethods;
    }

    public String getTitle() {
        return title;
    }

    public String getTryAgainButtonText() {
        return tryAgainButtonText;
    }

    /**
     * Returns the same value as isHasOverduePayment; both read hasOverduePayment.
     */
    public boolean hasOverduePayment() {
        return hasOverduePayment;
    }

    public boolean isHasOverduePayment() {
        return hasOverduePayment;
    }

    public boolean isNegativeAmount() {
        return negativeAmount;
    }

    @Override
    public void setPaymentMethods(List<RMPaymentCard> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }


}
