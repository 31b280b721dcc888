package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** The offer that keeps a user on the payment page: its recharge id, and whether it may show. */
@JsonClass(generateAdapter = true)
class RetainPaymentModel(
    val id: Int = 0,
    val available: Boolean = false,
)
