/*
 * When the store sku query fails, still publishes the server products to the premium view model,
 * paired with an empty sku list.
 */
package app.framework.common.ui.reader_group

import app.model2.ProductInfo

internal class ServerSkusErrorHandler(private val fragment: WelvaNoFragment,private val products: List<ProductInfo>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.premiumViewModel.updateProducts(products, emptyList())
    }
}
