package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The order as stored in payment_order (app.model.PaymentOrderEntity), plus currency and link.
 */
@JsonClass(generateAdapter = true)
data class PaymentOrderModel(
    val id: String = "",
    val skuId: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val price: Double = 0.0,
    val createTime: Long = 0L,
    val status: Int = 0,
    val statusDesc: String = "",
    val expiryTime: Long = 0L,
    val channel: String = "",
    val currency: String = "",
    val link: String = "",
)
