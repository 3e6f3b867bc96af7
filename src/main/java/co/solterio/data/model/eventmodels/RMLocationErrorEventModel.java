/*
 * Declares a class built from a Boolean, with no fields or methods.
 */
package co.solterio.data.model.eventmodels;

public class RMLocationErrorEventModel {
  public RMLocationErrorEventModel(Boolean locationError) {
  }

}
