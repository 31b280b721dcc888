/*
 * Turns the server's product list into a store sku query. It appends the products to the
 * fragment's itemList and asks the payment client for one consumable SkuQuery per product id. It
 * returns a stream that wraps ServerSkusProductsHandler for results and ServerSkusErrorHandler for
 * failures, both given the same product list.
 */
package app.framework.common.ui.reader_group

import group.deny.platform_api.payment.SkuType
import app.model2.ServerSkus
import app.payment.SkuQuery
import reactive.StreamSource

internal class ServerSkusObserveFunction(fragment: WelvaNoFragment) : (ServerSkus) -> StreamSource {
    private val fragment: WelvaNoFragment = fragment

    override fun invoke(serverSkus: ServerSkus): StreamSource {
        val products = serverSkus.products
        val itemList = fragment.itemList
        // Products are appended, not replaced, so repeated calls keep earlier entries in itemList;
        // ResultHandler takes the first match by product id.
        itemList.addAll(products)
        val paymentClient = fragment.paymentClient
        val         skuQueries = ArrayList<SkuQuery>(kotlin.collections.a0_2.j(products))
        for(product in products) {
            val productId = product.productId
            // Every product is queried as CONSUMABLE.
            skuQueries.add(SkuQuery(productId, SkuType.CONSUMABLE))
        }
        val source = paymentClient.paymentImpl.querySkus(skuQueries)
        // Both handlers receive the same products, so the view model gets them whether or not the
        // query succeeds.
        val onNext = FunctionConsumer(0, ServerSkusProductsHandler(fragment, products))
        val emptyConsumer = io.reactivex.internal.functions.c_2.d
        val withProducts = io.reactivex.internal.operators.observable.k_2(source, onNext, emptyConsumer)
        val onError = FunctionConsumer(1, ServerSkusErrorHandler(fragment, products))
        return io.reactivex.internal.operators.observable.k_2(withProducts, emptyConsumer, onError)
    }

}
