/*
 * Pairs a row's view type code with the item that row shows, so an adapter can choose a layout for
 * each position.
 */
package co.solterio.app.core.ui

internal data class AdapterItem<out V>(val type: Int, val item: V)
