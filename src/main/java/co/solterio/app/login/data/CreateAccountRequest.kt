/*
 * Holds the first name, last name and email sent to create an account.
 */
package co.solterio.app.login.data

data class CreateAccountRequest(
    val first: String,
    val last: String,
    val email: String,
)
