/*
 * Chooses what CodeViewModel does after the code is verified.
 */
package co.solterio.app.phone_number.ui

enum class PhoneNumberAction {
  CHANGE_PHONE,
  SIGN_UP
}
