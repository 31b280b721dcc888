/*
 * Handles the like screen's taps, with the case chosen by action: 0 opens the reward popup's
 * target, 1 turns edit mode on, and any other value turns it off. Edit taps post a Triple of page
 * index, editing flag and the fragment's allowEdit to the view model state for the page on screen.
 * The fragment's observers then apply that state.
 */
package app.framework.common.app.like

import router.AccessChecker
import android.view.View
import app.framework.common.app.login.LoginActivity
import group.deny.app.analytics.SensorsAnalytics
import kotlin.Triple

class LikeClickListener(private val fragment: LikeFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                fragment.rewardItem?.also {
                    // If navigate returns false, the login screen opens instead, and the popup
                    // click is tracked either way.
                    if (!AccessChecker().navigate(fragment.requireContext(), it.action, "popup")) {
                        LoginActivity.start(fragment.requireContext())
                    }
                    SensorsAnalytics.trackPopupClick(it.id.toString(), "2", it.popPosition, it.eventId, it.groupId)
                }
            }
            1 -> {
                // Page 0 posts to the library state and any other page to the history state. The
                // first value of the Triple must equal the current page, or the fragment's
                // observer ignores it.
                if (fragment.requireBinding().likeViewPager.currentItem == 0) {
                    fragment.likeViewModel.libraryEditState.value = (Triple(0, true, fragment.allowEdit))
                } else {
                    fragment.likeViewModel.historyEditState.value = (Triple(1, true, fragment.allowEdit))
                }
            }
            else -> {
                if (fragment.requireBinding().likeViewPager.currentItem == 0) {
                    fragment.likeViewModel.libraryEditState.value = (Triple(0, false, fragment.allowEdit))
                } else {
                    fragment.likeViewModel.historyEditState.value = (Triple(1, false, fragment.allowEdit))
                }
            }
        }

    }

}
