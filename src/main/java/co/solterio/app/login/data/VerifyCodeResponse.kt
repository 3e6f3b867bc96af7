/*
 * Holds the verify-code reply; toModel copies next unchanged and converts credentials only when
 * present, leaving null otherwise.
 */
package co.solterio.app.login.data

import co.solterio.app.login.domain.model.LoginNextStep

data class VerifyCodeResponse(
    val next: String,
    val credentials: CredentialsResponse? = null
) {
    fun toModel() = LoginNextStep(
        next = next,
        credentials = credentials?.toModel()
    )
}
