/*
 * Update reply that wraps only an optional UI block, read by Gson.
 */
package co.solterio.app.profile.data

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse (
    @SerializedName("ui") var ui:UI? = null
)
