/*
 * Declares a class built from a Boolean, with no fields or methods.
 */
package co.solterio.data.model.eventmodels;

public class RMRefreshBlurredBitmapEvent {

  public RMRefreshBlurredBitmapEvent(Boolean refresh) {
  }
}
