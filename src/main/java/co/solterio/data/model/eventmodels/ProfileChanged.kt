/*
 * Marker event with no fields, signalling that the profile changed.
 */
package co.solterio.data.model.eventmodels

class ProfileChanged
