/*
 * One VIP recharge option. price, originalPrice and discount are kept as strings rather than
 * numbers. days, coin, premium and dailyCoin are Ints, and isFirst and isDefault default to false
 * when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVIPRechargeModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val price: String = "",
    val originalPrice: String = "",
    val currency: String = "",
    val days: Int = 0,
    val coin: Int = 0,
    val premium: Int = 0,
    val dailyCoin: Int = 0,
    val label: String = "",
    val type: Int = 0,
    val sort: Int = 0,
    val productId: String = "",
    val isFirst: Boolean = false,
    val discount: String = "",
    val icon: String = "",
    val buttonText: String = "",
    val extra: String = "",
    val isDefault: Boolean = false,
    val badgeColor: String = "",
)
