/*
 * Gson model that maps the upload response's JSON field "image" onto imageUrl.
 */
package co.solterio.app.profile.data

import com.google.gson.annotations.SerializedName

data class ProfileImageResponse(@SerializedName("image") val imageUrl: String)
