/*
 * Result of code verification: the next step, plus optional credentials for the session.
 */
package co.solterio.app.login.domain.model

data class LoginNextStep(
    val next: String,
    val credentials: Credentials? = null,
)
