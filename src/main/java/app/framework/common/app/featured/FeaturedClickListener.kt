/*
 * Handles clicks on featured-screen controls, with behaviour chosen by the action code fixed at
 * construction. Codes 0 and 1 both open search. Code 2 acts on the current home reward popup. Any
 * other code shows the language dialog. Every branch ends by passing the view to the analytics
 * auto-track helper.
 */
package app.framework.common.app.featured

import android.view.View

import router.AccessChecker
import app.framework.common.app.dialog.LanguageSelectDialog
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.search.SearchActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import group.deny.app.analytics.SensorsAnalytics

class FeaturedClickListener(val fragment: FeaturedFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                SearchActivity.start(fragment.requireContext())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                SearchActivity.start(fragment.requireContext())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                // When homeReward is null, only the click tracking below runs.
                fragment.homeReward?.let { reward ->
                    if (!AccessChecker().navigate(fragment.requireContext(), reward.action, "popup")) {
                        // A false result from navigate falls back to the login screen.
                        LoginActivity.start(fragment.requireContext())
                    }
                    reward.run {
                        // The popup click is reported whether navigation succeeded or login was
                        // started, using the reward's id, position, event and group values.
                        SensorsAnalytics.trackPopupClick(
                            id.toString(),
                            "2",
                            popPosition,
                            eventId,
                            groupId
                        )
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                LanguageSelectDialog().show(fragment.childFragmentManager, "LanguageSelectDialog")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
