/*
 * Declares an empty class with no fields, no constructor arguments and no methods.
 */
package co.solterio.data.model.eventmodels;

public class PaymentAdditionDeclinedEventModel {}
