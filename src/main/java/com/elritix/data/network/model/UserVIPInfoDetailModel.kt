/*
 * VIP detail page data decoded by Moshi: the recharge options, an open flag, an expiry time, and
 * one Privilege block. That block nests first-buy perks, member privileges and premium books as
 * their own generated classes.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVIPInfoDetailModel(
    val recharges: List<UserVIPRechargeModel> = emptyList(),
    val privilege: Privilege = Privilege(),
    val isOpen: Boolean = false,
    val expireTime: Long = 0L,
) {
    /**
     * privilege is non-null with this class as its default, so a missing key yields empty lists
     * and level 0, while a JSON null still fails decoding.
     */
    @JsonClass(generateAdapter = true)
    data class Privilege(
        val firstBuys: List<FirstBuy> = emptyList(),
        val level: Int = 0,
        val memberPrivileges: List<MemberPrivilege> = emptyList(),
        val premiumBooks: List<PremiumBook> = emptyList(),
        val title: String = "",
        val desc: String = "",
        val link: String = "",
    )

    @JsonClass(generateAdapter = true)
    data class FirstBuy(
        val title: String = "",
        val desc: String = "",
        val icon: String = "",
    )

    @JsonClass(generateAdapter = true)
    data class MemberPrivilege(
        val desc: String = "",
        val icon: String = "",
    )

    /**
     * A premium book with Int price and discountPrice; cover alone may be null.
     */
    @JsonClass(generateAdapter = true)
    data class PremiumBook(
        val cover: ImageModel? = null,
        val bookId: Int = 0,
        val name: String = "",
        val price: Int = 0,
        val discountPrice: Int = 0,
    )
}
