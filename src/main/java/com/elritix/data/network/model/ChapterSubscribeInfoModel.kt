/*
 * The purchase state of one chapter: its price and VIP price, discount, subscription and auto-buy
 * flags, the user's coin, whether it can be bought, and a tip.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterSubscribeInfoModel(
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val chapterName: String = "",
    val price: Int = 0,
    val isSubscribed: Boolean = false,
    val discount: Float = 0f,
    val expireTime: Long = 0L,
    val autoBuy: Boolean = false,
    val coin: Int = 0,
    val vipPrice: Int = 0,
    val canBuy: Boolean = false,
    val tip: String = "",
)
