/*
 * Publishes the server products, together with the sku details returned by the store query, to the
 * premium view model.
 */
package app.framework.common.ui.reader_group

import payment.model.SkuItem
import app.model2.ProductInfo

internal class ServerSkusProductsHandler(private val fragment: WelvaNoFragment,private val products: List<ProductInfo>) : (List<SkuItem>) -> Unit {
    override fun invoke(skuItems: List<SkuItem>) {
        fragment.premiumViewModel.updateProducts(products, skuItems)
    }
}
