/*
 * Profile data in which only mobile is required.
 */
package co.solterio.app.profile.domain.model

import co.solterio.app.core.data.model.PaymentMethod

data class Profile(
    var firstName: String? = null,
    var lastName: String? = null,
    val imageUrl: String? = null,
    val mobile: String,
    val credit: String? = null,
    val email: String? = null,
    val defaultPaymentMethod: PaymentMethod? = null
) {
    /**
     * Null parts become empty strings, so two null names give a single space.
     */
    val name: String
        get() = "${firstName.orEmpty()} ${lastName.orEmpty()}"
}
