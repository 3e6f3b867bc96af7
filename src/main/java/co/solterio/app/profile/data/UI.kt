/*
 * Gson-mapped flag for showing phone verification, with an optional phone number.
 */
package co.solterio.app.profile.data

import com.google.gson.annotations.SerializedName

data class UI(
        @SerializedName("showVerifyPhone")  var showVerifyPhone:Boolean = false,
        @SerializedName("phoneNumber") var phoneNumber:String? = null
)
