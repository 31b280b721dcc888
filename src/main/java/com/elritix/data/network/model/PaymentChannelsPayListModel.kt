/*
 * Payment channels and purchasable products in one reply, with page and total for paging.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelsPayListModel(
    val channels: List<PaymentChannelModel> = emptyList(),
    val products: List<PurchaseProductModel> = emptyList(),
    val page: Int = 0,
    val total: Int = 0,
)
