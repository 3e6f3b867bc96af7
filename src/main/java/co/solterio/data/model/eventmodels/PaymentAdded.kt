/*
 * Marker event with no fields, signalling that a payment was added.
 */
package co.solterio.data.model.eventmodels

class PaymentAdded
