package co.solterio.app.location.domain.model

/**
 * The "ui" section of a live feed: how the tab is shown, its buttons and its tip options.
 */
data class ReferData(
    val feedStyle: Int?,
    val openTabTitle: String?,
    val openTabMessage: String?,
    val selectedTipLabel: String?,
    val showReferAFriend: Boolean,
    val buttons: List<Button>,
    val tipOptions: List<TipOption>
)
