/*
 * Contract for models that carry a replaceable list of RMPaymentCard payment methods.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.data.model.adaptermodels.RMPaymentCard;

import java.util.List;

public interface PaymentsEnabledModel {

  void setPaymentMethods(List<RMPaymentCard> paymentMethods);

  List<RMPaymentCard> getPaymentMethods();

}
