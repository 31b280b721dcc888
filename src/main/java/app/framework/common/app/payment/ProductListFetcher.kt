package app.framework.common.app.payment

import app.model2.Product
import app.payment.PaymentBridge
import mc.q_2

class ProductListFetcher(private val paymentClient: PaymentBridge) : Function1<List<Product>, q_2<List<SkuWrapper>>>  {

    override fun invoke(products: List<Product>): q_2<List<SkuWrapper>> {

        // Ids keep product order, so they line up with the mapper's products.
        val productIds = products.map {
            it.id
        }

        val mapper = ProductListMapper(products)

        // The mapper keeps the original product list, so products with no SKU detail still appear
        // in the result.
        return paymentClient.querySkuDetails(productIds).map(mapper)
    }
}
