package co.solterio.app.login.data

import co.solterio.app.login.domain.model.LoginNextStep

/**
 * Holds the next-step string and optional credentials. toModel turns them into a LoginNextStep,
 * and absent credentials stay null.
 */
data class CreateAccountResponse(
    val next: String,
    val credentials: CredentialsResponse? = null,
) {
    fun toModel() = LoginNextStep(next, credentials?.toModel())
}
