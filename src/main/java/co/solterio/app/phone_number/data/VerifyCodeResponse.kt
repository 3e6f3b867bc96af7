/*
 * Gson-mapped holder for one boolean read from the JSON key "verified".
 */
package co.solterio.app.phone_number.data

import com.google.gson.annotations.SerializedName

data class VerifyCodeResponse(
    @SerializedName("verified")
    var verified: Boolean
)
