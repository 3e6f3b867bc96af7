package co.solterio.app.login.data

import co.solterio.app.login.domain.model.Credentials

/**
 * Holds an id and a token; toModel copies them into the domain Credentials.
 */
data class CredentialsResponse(
    val id: String,
    val token: String,
) {
    fun toModel() = Credentials(id, token)
}
