/*
 * Declares a class built from a boolean, with no fields or methods.
 */
package co.solterio.data.model.eventmodels;

public class RMNetworkConnectedEventModel {

  public RMNetworkConnectedEventModel(boolean isConnected) {
  }
}
