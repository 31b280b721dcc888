package app.framework.common.ui.gift

import androidx.annotation.DrawableRes

/**
 * A gift of the reward page: its id on the server, its price in coins, its picture, and how many
 * are sent at once ([value]).
 */
data class RewardItem(
    val id: Int,
    val coins: Int,
    @DrawableRes val imageId: Int,
    val moneyValue: String,
    val moneyText: String,
    val value: Int = 1
)
