/*
 * One benefits card: price and originalPrice are strings next to currency and productId, while
 * coin, premium, dailyCoin and totalCoin are Int amounts; startTime and endTime are Longs.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitsCardModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val icon: String = "",
    val type: Int = 0,
    val status: Int = 0,
    val price: String = "",
    val originalPrice: String = "",
    val days: Int = 0,
    val coin: Int = 0,
    val premium: Int = 0,
    val dailyCoin: Int = 0,
    val totalCoin: Int = 0,
    val productId: String = "",
    val currency: String = "",
    val label: String = "",
    val buttonText: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
)
