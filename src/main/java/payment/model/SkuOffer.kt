/*
 * Holds one offer's id, price text and microsPrice for an SkuItem.
 */
package payment.model

data class SkuOffer(
    val id: String,
    val price: String,
    val microsPrice: Long
)
