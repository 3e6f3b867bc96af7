/*
 * Holds an overdue tab's charges, totals and line items as Gson parses them from JSON. toModel
 * turns the whole response into the domain OverdueTab and converts each nested item along the way.
 */
package co.solterio.app.overdue.data

import co.solterio.app.overdue.domain.model.OverdueTab
import com.google.gson.annotations.SerializedName

/**
 * The JSON key subTotal goes into the property subtotal, and every other key keeps its property
 * name.
 */
data class OverdueTabResponse(

	@SerializedName("serviceCharges") val serviceCharges: String? = null,
	@SerializedName("partialPayment") val partialPayment: String? = null,
	@SerializedName("hasDiscounts") val hasDiscounts: Boolean = false,
	@SerializedName("subTotal") val subtotal: String,
	@SerializedName("baseFare") val baseFare: String,
	@SerializedName("credit") val credit: String? = null,
	@SerializedName("number") val number: String,
	@SerializedName("total") val total: String,
	@SerializedName("name") val name: String,
	@SerializedName("tip") val tip: String,
	@SerializedName("tax") val tax: String,
	@SerializedName("items") val items: List<OverdueTabItemResponse>
) {
	/**
	 * The arguments are named, so their order is free. The items are converted one by one, so an
	 * empty list becomes an empty list.
	 */
	fun toModel() = OverdueTab(
		serviceCharges = serviceCharges,
		partialPayment = partialPayment,
		hasDiscounts = hasDiscounts,
		subtotal = subtotal,
		baseFare = baseFare,
		credit = credit,
		number = number,
		total = total,
		name = name,
		tip = tip,
		tax = tax,
		items = items.map { it.toModel() }
	)
}
