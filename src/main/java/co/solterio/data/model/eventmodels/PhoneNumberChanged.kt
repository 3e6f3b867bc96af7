/*
 * Marker event with no fields, signalling that the phone number changed.
 */
package co.solterio.data.model.eventmodels

class PhoneNumberChanged
