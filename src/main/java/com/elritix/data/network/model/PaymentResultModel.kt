/*
 * The result of a payment with its order id; dialog defaults to an empty DialogRecommendModel and
 * is never null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentResultModel(
    val id: Int = 0,
    val code: Int = 0,
    val dialog: DialogRecommendModel = DialogRecommendModel(),
    val msg: String = "",
    val orderId: String = "",
)
