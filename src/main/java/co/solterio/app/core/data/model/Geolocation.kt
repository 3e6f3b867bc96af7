/*
 * A Parcelable pair of coordinates, each held as a nullable string.
 */
package co.solterio.app.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Geolocation(
    val longitude: String?,
    val latitude: String?,
) : Parcelable
