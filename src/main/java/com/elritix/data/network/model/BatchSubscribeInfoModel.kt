package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of app.model2.BatchSubscribeInfo.
 */
@JsonClass(generateAdapter = true)
data class BatchSubscribeInfoModel(
    val startChapterTitle: String = "",
    val endChapterTitle: String = "",
    val count: Int = 0,
    val price: Int = 0,
    val discountPrice: Int = 0,
    val dedicatedPremium: Int = 0,
    val discount: Float = 0f,
    val discountText: String = "",
)
