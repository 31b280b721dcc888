/*
 * Takes a product list and queries the payment client for SKU details of their ids.
 * ProductListMapper then turns each emitted SKU list into SkuWrappers.
 */
package app.framework.common.app.payment

import app.model2.Product
import app.payment.PaymentBridge
import io.reactivex.Observable

class ProductListFetcher(private val paymentClient: PaymentBridge) : Function1<List<Product>, Observable<List<SkuWrapper>>>  {

    override fun invoke(products: List<Product>): Observable<List<SkuWrapper>> {

        val productIds = products.map {
            it.id
        }

        // The mapper captures this product list, so the wrappers follow product order rather than
        // the order of returned SKUs.
        val mapper = ProductListMapper(products)

        return paymentClient.querySkuDetails(productIds).map { mapper(it) }
    }
}
