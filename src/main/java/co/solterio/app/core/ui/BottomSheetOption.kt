/*
 * Parcelable option holding only a title, so option lists fit in fragment arguments.
 */
package co.solterio.app.core.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetOption(val title: String) : Parcelable
