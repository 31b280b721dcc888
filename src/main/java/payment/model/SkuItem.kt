/*
 * Holds a product's id, currency, price text, microsPrice and offers, with flags defaulting false.
 */
package payment.model

data class SkuItem(
    val id: String,
    val currency: String,
    val price: String,
    val microsPrice: Long,
    val introductory: Boolean = false,
    val isVersion5Subs: Boolean = false,
    val offers: List<SkuOffer> = emptyList()
)
