package app.model2

/**
 * A row of the mine page that opens url: an entry of its upper or lower menu (direction), with
 * its title, icon and badge (badgeType 1 a red dot, 2 and 3 the badge text).
 */
data class MineItem(
    val url: String,
    val title: String = "",
    val icon: String = "",
    val direction: String = "",
    val badgeType: Int = 0,
    val badgeText: String = "",
    val badgeColor: String = "",
)
