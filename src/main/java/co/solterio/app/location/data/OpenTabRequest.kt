/*
 * Holds a single code string; with no @SerializedName, Gson writes it under the key code.
 */
package co.solterio.app.location.data

data class OpenTabRequest(
    val code: String
)
