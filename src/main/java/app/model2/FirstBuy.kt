/*
 * A first-purchase gift of a VIP level, listed in PrivilegeInfo.firstBuys.
 */
package app.model2

data class FirstBuy(
    val title: String,
    val desc: String,
    val icon: String
)
