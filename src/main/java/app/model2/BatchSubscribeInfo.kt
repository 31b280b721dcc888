/*
 * Immutable value holder for a batch purchase: chapter range, count, prices and discount figures.
 */
package app.model2

data class BatchSubscribeInfo(
    val startChapterTitle: String,
    val endChapterTitle: String,
    val count: Int,
    val price: Int,
    val discountPrice: Int,
    val dedicatedPremium: Int,
    val discount: Float,
    val discountText: String
)
