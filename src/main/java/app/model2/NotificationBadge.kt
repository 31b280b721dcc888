package app.model2

/**
 * A badge of the mine page; it shows while count is positive.
 * @property text 角标文案
 */
data class NotificationBadge(
    val id: Int,
    val text: String,
    val icon: String,
    val count: Int,
    val link: String
) {
    val visible: Boolean get() = count > 0
}
