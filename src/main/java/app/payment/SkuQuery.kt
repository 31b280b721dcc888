/*
 * Pairs a SKU id with its SkuType as one immutable value.
 */
package app.payment

import group.deny.platform_api.payment.SkuType

data class SkuQuery(val skuId: String, val type: SkuType)
