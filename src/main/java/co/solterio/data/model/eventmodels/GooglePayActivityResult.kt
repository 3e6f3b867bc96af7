/*
 * Holds the result code and optional Intent returned by a Google Pay activity.
 */
package co.solterio.data.model.eventmodels

import android.content.Intent

data class GooglePayActivityResult(
    val resultCode: Int,
    val data: Intent?
)
