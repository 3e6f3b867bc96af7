package co.solterio.app.location.domain.model

/**
 * A tip choice as a percent of the subtotal; a value of 0 is the "no tip" choice. The flags are
 * mutable so a feed can mark which option is shown as selected.
 */
data class TipOption @JvmOverloads constructor(
    val value: Int,
    var isDefault: Boolean,
    var isSelected: Boolean = false
)
