/*
 * Pairs a server ProductInfo with its store SkuItem, which is null when no sku matched.
 */
package app.framework.common.app.vip

import app.model2.ProductInfo
import payment.model.SkuItem

data class VipProductWrapper(
    val vipRecharge: ProductInfo,
    val skuItem: SkuItem?
)
