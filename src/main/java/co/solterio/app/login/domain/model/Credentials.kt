package co.solterio.app.login.domain.model

/**
 * Identifier and token pair that VerifyCode passes to AuthUtils.saveSession after a successful
 * verification.
 */
data class Credentials(
    val id: String,
    val token: String,
)
