/*
 * A chapter reply that wraps a ChapterDetailModel with its paid flag, section, counts and index,
 * plus an unlock hint and the user's balance when sent; chapterDetail defaults to an empty
 * ChapterDetailModel and is never null, while unlockHint and balance stay null when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDetailNewModel(
    val paid: Int = 0,
    val sectionId: Int = 0,
    val chapterTitle: String = "",
    val chapterDetail: ChapterDetailModel = ChapterDetailModel(),
    val unlockHint: UnlockHint? = null,
    val isLockedFlag: Int = 0,
    val chapterCount: Int = 0,
    val balance: Balance? = null,
    val chapterIndex: Int = 0,
) {
    /**
     * The fields of com.elritix.domain.model.ChapterUnlockHint.
     */
    @JsonClass(generateAdapter = true)
    data class UnlockHint(
        val discount: Float = 0f,
        val discountText: String = "",
        val readTips: String = "",
        val isNewBook: Boolean = false,
        val originalPrice: Int = 0,
        val vipPrice: String = "",
        val dedicatedPremium: Int = 0,
        val realPrice: Int = 0,
        val buyVipTips: String = "",
        val type: Int = 0,
    )

    /**
     * Balance splits the user's funds into coin, premium, dedicated premium, VIP coin and voucher
     * beside a total; nothing here computes total from the parts.
     */
    @JsonClass(generateAdapter = true)
    data class Balance(
        val coin: Int = 0,
        val premium: Int = 0,
        val dedicatedPremium: Int = 0,
        val vipCoin: Int = 0,
        val voucher: Int = 0,
        val total: Int = 0,
    )
}
