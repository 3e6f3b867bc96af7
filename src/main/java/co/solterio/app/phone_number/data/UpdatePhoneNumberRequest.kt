/*
 * Gson-mapped holder that serializes one string under the JSON key "number".
 */
package co.solterio.app.phone_number.data

import com.google.gson.annotations.SerializedName

data class UpdatePhoneNumberRequest(
    @SerializedName("number")
    val number: String
)
