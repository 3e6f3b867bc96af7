/*
 * Carries the state of a live tab feed: line items, money amounts kept as strings, open and credit
 * flags, a receipt, a payment method and a nested ui object. Most getters return their field as
 * stored. The feed style, the open-tab title and message, the selected tip label and the tip
 * options are read through ui instead. Those ui-backed getters need ui to be non-null, so on an
 * instance from the no-argument constructor they throw NullPointerException unless ui is assigned.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.app.core.data.model.PaymentMethod;
import co.solterio.app.location.domain.model.TipOption;
import co.solterio.data.model.adaptermodels.RMLiveFeedItem;

import java.util.ArrayList;
import java.util.List;

public class RMLiveFeedResponseModel {

        ArrayList<RMLiveFeedItem> items;
        /**
         * Amounts such as subTotal, tax, total, fee and credit are stored and returned as unparsed
         * strings.
         */
        String subTotal;
        String tax;
        String ticketNumber;
        String total;
        String fee;
        String credit;
        boolean open;
        boolean hasCredit;
        boolean showOverdueScreen;
        RMCheckOutResponseModel receipt;
        ReferDataModel ui;
        PaymentMethod paymentMethod;
        String partialPayment;
        String serviceCharges;
        boolean hasDiscounts;

        /**
         * Prints hasDiscounts under the key hasDiscount. partialPayment and serviceCharges are
         * printed without the quotes used for the other strings.
         */
        @Override
        public String toString() {
                return "RMLiveFeedResponseModel{" +
                        "items=" + items +
                        ", subTotal='" + subTotal + '\'' +
                        ", tax='" + tax + '\'' +
                        ", ticketNumber='" + ticketNumber + '\'' +
                        ", total='" + total + '\'' +
                        ", fee='" + fee + '\'' +
                        ", credit='" + credit + '\'' +
                        ", open=" + open +
                        ", hasCredit=" + hasCredit +
                        ", showOverdueScreen=" + showOverdueScreen +
                        ", receipt=" + receipt +
                        ", ui=" + ui +
                        ", paymentMethod=" + paymentMethod +
                        ", partialPayment=" + partialPayment +
                        ", serviceCharges=" + serviceCharges +
                        ", hasDiscount=" + hasDiscounts +
                        '}';
        }

        public String getCredit() {
                return credit;
        }

        public String getFee() {
                return fee;
        }

        /**
         * Reads feedStyle straight from ui. Because the result is an int, a null ui throws instead
         * of yielding a default.
         */
        public int getFeedStyle() {
                return ui.feedStyle;
        }

        public ArrayList<RMLiveFeedItem> getItems() {
                return items;
        }

        /**
         * Autoboxes open, so this never returns null.
         */
        public Boolean getOpen() {
                return open;
        }

        public String getOpenTabMessage() {
                return ui.openTabMessage;
        }

        public String getOpenTabTitle() {
                return ui.openTabTitle;
        }

        public String getPartialPayment() {
                return partialPayment;
        }

        public PaymentMethod getPaymentMethod() {
                return paymentMethod;
        }

        public RMCheckOutResponseModel getReceipt() {
                return receipt;
        }

        public String getSelectedTipLabel() {
                return ui.selectedTipLabel;
        }

        public String getServiceCharges() {
                return serviceCharges;
        }

        public String getSubTotal() {
                return subTotal;
        }

        /**
         * Delegates to ui, so the list returned is whatever ReferDataModel.getTipOptions builds.
         */
        public List<TipOption> getTipOptions() {
                return ui.getTipOptions();
        }

        public String getTax() {
                return tax;
        }

        public String getTicketNumber() {
                return ticketNumber;
        }

        public String getTotal() {
                return total;
        }

        public boolean hasDiscounts() {
                return hasDiscounts;
        }

        public boolean isHasCredit() {
                return hasCredit;
        }

        /**
         * Backed by showOverdueScreen, which the full constructor fills from its
         * shouldShowOverdueScreen argument.
         */
        public boolean shouldShowOverdueScreen() {
                return showOverdueScreen;
        }

        /**
         * Leaves every field at its default (null references, false booleans), so the getters that
         * go through ui throw until ui is set.
         */
        public RMLiveFeedResponseModel() {
        }

        /**
         * Parameter order differs from field order: partialPayment and serviceCharges follow
         * credit, and the four flags come before receipt. Callers must match this order exactly,
         * because swapping two String or boolean arguments still compiles. Arguments are stored by
         * reference without checks.
         */
        public RMLiveFeedResponseModel(ArrayList<RMLiveFeedItem> items, String subTotal, String tax, String ticketNumber, String total, String fee, String credit, String partialPayment, String serviceCharges, boolean open, boolean hasCredit, boolean hasDiscounts, boolean shouldShowOverdueScreen, RMCheckOutResponseModel receipt, ReferDataModel ui, PaymentMethod paymentMethod) {
                this.items = items;
                this.subTotal = subTotal;
                this.tax = tax;
                this.ticketNumber = ticketNumber;
                this.total = total;
                this.fee = fee;
                this.credit = credit;
                this.partialPayment = partialPayment;
                this.serviceCharges = serviceCharges;
                this.open = open;
                this.hasCredit = hasCredit;
                this.hasDiscounts = hasDiscounts;
                this.showOverdueScreen = shouldShowOverdueScreen;
                this.receipt = receipt;
                this.ui = ui;
                this.paymentMethod = paymentMethod;
        }
}
