/*
 * Purchasable products with an optional banner that stays null when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseWithBannerModel(
    val products: List<PurchaseProductModel> = emptyList(),
    val banner: LinkBannerModel? = null,
)
