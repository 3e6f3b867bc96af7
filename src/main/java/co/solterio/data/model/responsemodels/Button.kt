/*
 * Response model for a button: its style, label, URL, and where the URL opens.
 */
package co.solterio.data.model.responsemodels

data class Button(

	val type: Type,
	val label: String,
	val url: String,
	val target: Target,

) {
	enum class Type {
		primary,
	}

	enum class Target {
		webview,
		system,
	}
}
