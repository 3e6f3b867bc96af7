package co.solterio.data.model.adaptermodels

/**
 * The signed-in user as the old layer keeps it, stored as JSON in the PROFILE preference.
 */
data class RMUserProfile(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val mobile: String? = null
)
