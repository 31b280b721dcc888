/*
 * Groups reduced coin and chapter totals with an untyped discountRank list.
 */
package app.model2

data class DiscountReductionInfo(
    val totalReductionCoin: Int,
    val totalReductionChapter: Int,
    val total: Int,
    val discountRank: List<Any>
)
