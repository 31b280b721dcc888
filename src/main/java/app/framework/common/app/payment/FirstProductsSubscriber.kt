/*
 * Ignores its Boolean input and asks the bridge for SKU details of the given products' ids. Each
 * emitted SKU list goes through FirstProductsMapper to become SkuWrappers in product order.
 */
package app.framework.common.app.payment

import app.model2.Product
import app.payment.PaymentBridge
import io.reactivex.Observable

class FirstProductsSubscriber (private val bridge: PaymentBridge, private val products: List<Product>): Function1<Boolean, Observable<List<SkuWrapper>>> {

    override fun invoke(isOk: Boolean): Observable<List<SkuWrapper>> {

        val productIds =  products.map { it.id }

        val mapper = FirstProductsMapper(products)

        return bridge.querySkuDetails(productIds)
                .map { mapper(it) }
    }
}
