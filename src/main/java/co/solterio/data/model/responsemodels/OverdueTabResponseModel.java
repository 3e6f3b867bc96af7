/*
 * Summary of an overdue tab: its name and number, its item list, and each money amount as a
 * string, plus a discount flag. All of it is exposed through getters only.
 */
package co.solterio.data.model.responsemodels;

import java.util.List;

public class OverdueTabResponseModel {

  private String baseFare;

  private String credit;

  /**
   * May be null; getItems returns this list itself, not a copy.
   */
  private List<OverdueTabItemResponseModel> items;

  private String name;

  private String number;

  private String partialPayment;

  private String serviceCharges;

  private String subTotal;

  private String tax;

  private String tip;

  private String total;

  /**
   * Starts as false, so hasDiscounts returns false rather than null unless another value is
   * assigned.
   */
  private Boolean hasDiscounts = false;

  public String getBaseFare() {
    return baseFare;
  }

  public String getCredit() {
    return credit;
  }

  public List<OverdueTabItemResponseModel> getItems() {
    return items;
  }

  public String getName() {
    return name;
  }

  public String getNumber() {
    return number;
  }

  public String getPartialPayment() {
    return partialPayment;
  }

  public String getServiceCharges() {
    return serviceCharges;
  }

  public String getSubTotal() {
    return subTotal;
  }

  public String getTax() {
    return tax;
  }

  public String getTip() {
    return tip;
  }

  public String getTotal() {
    return total;
  }

  /**
   * Returns the boxed value, so a caller that unboxes it gets a NullPointerException if the field
   * was set to null.
   */
  public Boolean hasDiscounts() {
    return hasDiscounts;
  }

}
