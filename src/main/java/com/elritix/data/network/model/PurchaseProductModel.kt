package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * typeCode 2, 4 and 6 are subscriptions; kind "recommend" or "activity" marks the other kinds.
 */
@JsonClass(generateAdapter = true)
data class PurchaseProductModel(
    val productId: String = "",
    val title: String = "",
    val desc: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val bonus: Int = 0,
    val isHot: Boolean = false,
    val currency: String = "",
    val typeCode: Int = 0,
    val kind: String = "",
    val price: Float = 0f,
    val originalPrice: Float = 0f,
    val priceText: String = "",
    val amount: Int = 0,
    val isFirst: Boolean = false,
    val badge: String = "",
    val icon: String = "",
    val discount: String = "",
    val tip: String = "",
    val isSelected: Boolean = false,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val expireTime: Long = 0L,
    val isCountdown: Boolean = false,
    val isLimited: Boolean = false,
    val vipDays: Int = 0,
    val periodUnit: String = "",
    val subtitle: String = "",
    val extra: String = "",
    val count: Int = 0,
    val limitCount: Int = 0,
    val activityId: Int = 0,
    val channel: String = "",
    val isDefault: Boolean = false,
    val sort: Int = 0,
    val level: Int = 0,
    val badgeColor: String = "",
)
