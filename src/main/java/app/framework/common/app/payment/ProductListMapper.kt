/*
 * Matches each product to the SKU item with its id, keeping product order and giving null to
 * unmatched products.
 */
package app.framework.common.app.payment

import app.model2.Product
import payment.model.SkuItem

internal class ProductListMapper (private val products: List<Product>): Function1<List<SkuItem>, List<SkuWrapper>> {
    override fun invoke(skuItems: List<SkuItem>): List<SkuWrapper> {
        // When ids repeat, toMap keeps the last pair.
        val skuMap = skuItems.map { Pair(it.id, it) }.toMap()
        return products.map {
            val skuItem = skuMap[it.id]
            SkuWrapper(it, skuItem)
        }

    }
}
