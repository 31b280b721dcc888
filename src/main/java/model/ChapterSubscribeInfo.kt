package model

/**
 * The price and subscription state of one chapter. expireTime is in seconds.
 */
data class ChapterSubscribeInfo(
    val bookId: Int,
    val chapterId: Int,
    val chapterName: String,
    val diamondPrice: Int,
    val isSubscribed: Boolean,
    val discount: Float,
    val expireTime: Long,
    val autoBuy: Boolean,
    val vipPrice: Int,
    val freeVipPrice: Int,
    val vipFree: Boolean,
    val tips: String
)
