/*
 * Converts network purchase product models into domain products, one for one and in the same
 * order.
 */
package com.elritix.data

import app.model2.Product
import com.elritix.data.network.model.PurchaseProductModel
import app.util2.toPurchaseProduct

object PaymentProductListMapper : (List<PurchaseProductModel>) -> List<Product> {
    override fun invoke(values: List<PurchaseProductModel>): List<Product> {
        return values.map {
            it.toPurchaseProduct()
        }
    }
}
