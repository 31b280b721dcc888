package app.framework.common.app.premium

import payment.model.SkuItem
import app.model2.ProductInfo

/**
 * Pairs a server product with its store SKU by matching id.
 */
data class SkuWrapper(
    val product: ProductInfo, // Server-side product
    val sku: SkuItem?, // Matching store SKU, if any
)
