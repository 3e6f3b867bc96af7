/*
 * Events that carry a location code, used to show a location or open its tab.
 */
package co.solterio.app.home.ui

sealed class SharedEvent {
    data class ShowLocation(val locationCode: String) : SharedEvent()
    data class OpenTab(val locationCode: String) : SharedEvent()
}
