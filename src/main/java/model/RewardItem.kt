/*
 * A reward entry: its coin type, amount, bonus text and icon.
 */
package model

data class RewardItem(
    val id: Int,
    val coinType: Int,
    val rewardAmount: Int,
    val bonusAmount: String,
    val icon: String
)
