/*
 * Gson maps the code property to the JSON key "pin", not "code".
 */
package co.solterio.app.phone_number.data

import com.google.gson.annotations.SerializedName

data class VerifyPinRequest(
    @SerializedName("pin")
    val code: String
)
