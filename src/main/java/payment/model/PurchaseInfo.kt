/*
 * Holds one purchase's acknowledgement flag, SKU, token and order id. Equality stays the generated
 * comparison of these four fields, and the custom hash is built only from them plus a constant, so
 * equal purchases always hash alike.
 */
package payment.model

data class PurchaseInfo(
    val isAcknowledge: Boolean,
    val skuId: String,
    val purchaseToken: String,
    val orderId: String,
) {
    // The channel is always googleplay and takes part in hashCode and toString.
    override fun hashCode(): Int {
        var result = skuId.hashCode()
        result = result * 31 + purchaseToken.hashCode()
        result = result * 31 + orderId.hashCode()
        result = result * 31 + "googleplay".hashCode()
        result = result * 31 + isAcknowledge.hashCode()
        return result
    }

    override fun toString(): String =
        "PurchaseInfo(skuId=$skuId, purchaseToken=$purchaseToken, orderId=$orderId" +
            ", channel=googleplay, isAcknowledge=$isAcknowledge)"
}
