/*
 * Holds one snapshot of the premium screen and preselects one of its SKUs.
 */
package app.framework.common.app.premium

import result.ResourceState

data class PremiumPage(
    val state: ResourceState,
    val status: Boolean,
    val expireTimeSeconds: Long,
    val premiumDesc: String,
    val skus: List<SkuWrapper>,
) {
    lateinit var selectedSkuId: String
    lateinit var selectedProduct: SkuWrapper

    /**
     * Picks the product flagged as default, or else the first one; with an empty skus list both
     * lateinit fields stay unset, and reading them throws.
     */
    init {
        if (skus.isNotEmpty()) {
            selectedProduct = skus.find { it.product.isDefault } ?: skus.first()
            selectedSkuId = selectedProduct.product.productId
        }
    }
}
