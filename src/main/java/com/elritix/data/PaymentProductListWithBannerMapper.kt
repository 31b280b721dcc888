/*
 * Builds a domain products-with-banner value from its network model: each product is converted in
 * order, and the banner is converted only when it is present.
 */
package com.elritix.data

import app.model2.PurchaseProductWithBanner
import com.elritix.data.network.model.PurchaseWithBannerModel
import app.util2.toLinkBanner
import app.util2.toPurchaseProduct

object PaymentProductListWithBannerMapper : (PurchaseWithBannerModel) -> PurchaseProductWithBanner {
    override fun invoke(value: PurchaseWithBannerModel): PurchaseProductWithBanner {
        return PurchaseProductWithBanner(
            products = value.products.map {
                it.toPurchaseProduct()
            },
            banner = value.banner?.let {
                it.toLinkBanner()
            }
        )
    }
}
