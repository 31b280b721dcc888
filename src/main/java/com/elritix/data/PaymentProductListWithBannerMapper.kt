package com.elritix.data

import app.model2.PurchaseProductWithBanner
import com.elritix.data.network.model.PurchaseWithBannerModel
import datamapper.EntityMapper

object PaymentProductListWithBannerMapper : (PurchaseWithBannerModel) -> PurchaseProductWithBanner {
    override fun invoke(value: PurchaseWithBannerModel): PurchaseProductWithBanner {
        return PurchaseProductWithBanner(
            products = value.products.map {
                EntityMapper.mapProduct(it)
            },
            banner = value.banner?.let {
                EntityMapper.mapLinkBanner(it)
            }
        )
    }
}
