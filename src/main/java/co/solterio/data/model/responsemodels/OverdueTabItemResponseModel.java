/*
 * A line item of an overdue tab: name, price, unit price and quantity, all held as strings and
 * exposed through getters only.
 */
package co.solterio.data.model.responsemodels;

public class OverdueTabItemResponseModel {

  private String name;

  private String price;

  private String pricePerUnit;

  private String quantity;

  public String getName() {
    return name;
  }

  public String getPrice() {
    return price;
  }

  public String getPricePerUnit() {
    return pricePerUnit;
  }

  public String getQuantity() {
    return quantity;
  }

}
