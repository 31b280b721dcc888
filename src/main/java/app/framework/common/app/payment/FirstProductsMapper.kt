/*
 * Pairs each product with the SKU item that has the same id, keeping the product list's order and
 * length.
 */
package app.framework.common.app.payment

import app.model2.Product
import payment.model.SkuItem

class FirstProductsMapper (private val products: List<Product>): Function1<List<SkuItem>, List<SkuWrapper>> {
    override fun invoke(skuItems: List<SkuItem>): List<SkuWrapper> {
        // When several items share an id, associateBy keeps the last one, and a product with no
        // match gets a null item.
        val skuMap = skuItems.associateBy { it.id }
        return products.map {
            val skuItem = skuMap[it.id]
            SkuWrapper(it, skuItem)
        }

    }
}
