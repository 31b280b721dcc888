package app.model2

/**
 * The badges of the mine page; a null badge leaves its view as it is.
 */
data class UserNotificationState(
    val messageBadge: NotificationBadge?,
    val helpCenterBadge: NotificationBadge?,
    val feedbackBadge: NotificationBadge?,
    val walletBadge: NotificationBadge?,
    val rewardBadge: NotificationBadge?,
    val vipBadge: NotificationBadge?,
    val settingBadge: NotificationBadge?
){
    /** The badge of the user tab and of the launcher icon: the unread messages. */
    val badge: NotificationBadge? get() = messageBadge
}
