/*
 * Request body for a profile update. Every field is nullable, defaults to null and is serialized
 * under short keys such as first and last.
 */
package co.solterio.app.profile.data

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest(
        @SerializedName("first")var firstName:String? = null,
        @SerializedName("last") var lastName:String? = null,
        @SerializedName("mobile") val mobile: String? = null,
        @SerializedName("email") val email: String? = null
)
