/*
 * Wraps each product in a SkuWrapper with no SKU item, keeping order and length.
 */
package app.framework.common.app.payment

import app.model2.Product

internal object ProductListWrapMapper: (List<Product>) -> List<SkuWrapper> {
    override fun invoke(products: List<Product>): List<SkuWrapper> {
        return products.map {
            SkuWrapper(it, null)
        }
    }
}
