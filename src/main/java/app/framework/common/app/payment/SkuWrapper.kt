/*
 * Pairs a server product with its store details, null when unmatched.
 */
package app.framework.common.app.payment

import payment.model.SkuItem
import app.model2.Product

data class SkuWrapper(val product: Product, val sku: SkuItem?)
