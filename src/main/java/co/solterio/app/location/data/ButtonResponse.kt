/*
 * Holds a button payload and converts it, field for field, into the domain Button.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.Button

data class ButtonResponse(
    val url: String?,
    val type: Button.Type = Button.Type.primary,
    val label: String?,
    val target: Button.Target = Button.Target.system,
) {

    fun toModel(): Button = Button(
        type = type,
        label = label,
        url = url,
        target = target,
    )

}
