/*
 * Optional notice texts, treated as empty when title or body is blank.
 */
package co.solterio.app.payment.domain.model

data class OverduePaidMessage(

    val title: String? = null,

    val heading: String? = null,

    val body: String? = null){

    val isEmpty get() = title.isNullOrBlank() || body.isNullOrBlank()
}
