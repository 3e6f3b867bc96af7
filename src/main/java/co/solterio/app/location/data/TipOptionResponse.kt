/*
 * Copies one tip choice, a whole-number value plus default flag, into a TipOption.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.TipOption

data class TipOptionResponse(
    val value: Int,
    val isDefault: Boolean
) {
    fun toModel() = TipOption(value, isDefault)
}
