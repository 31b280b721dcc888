/*
 * Applies badge state to the help-center and message labels, and a null badge leaves its label
 * untouched.
 */
package app.framework.common.app.mine

import android.view.View
import app.model2.UserNotificationState

class UserNotificationSubscriber(private val fragment: MineFragment) :
    (UserNotificationState) -> Unit {
    override fun invoke(state: UserNotificationState) {
        with(fragment) {
            state.helpCenterBadge?.let { badge ->
                if (badge.visible) {
                    binding.helpCenterText.visibility = View.VISIBLE
                } else {
                    binding.helpCenterText.visibility = View.GONE
                }
                // When the badge is hidden, the text is cleared as well as the view being gone.
                val helpCenterText = binding.helpCenterText
                if (badge.visible) {
                    helpCenterText.visibility = View.VISIBLE
                    helpCenterText.text = badge.text
                } else {
                    helpCenterText.visibility = View.GONE
                    helpCenterText.text = ""
                }
            }

            state.messageBadge?.let { badge ->
                if (badge.visible) {
                    val count = badge.count
                    // Counts of 99 or more display as "99+", so 99 shows "99+" and 98 shows "98";
                    // the count is only rendered while the badge is visible.
                    if (count >= 99) {
                        binding.messageText.text = "99+"
                    } else {
                        binding.messageText.text = count.toString()
                    }
                    binding.messageText.visibility = View.VISIBLE
                } else {
                    // A hidden badge keeps the last count text; only its visibility changes.
                    binding.messageText.visibility = View.GONE
                }
            }
        }
    }
}
