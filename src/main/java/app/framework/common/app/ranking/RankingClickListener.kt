/*
 * One listener class serves several buttons and picks its action by the type given at
 * construction. Types 0 to 2 expect a HomeRankingFragment and any other type a RankingFragment; a
 * mismatch throws ClassCastException on click. Each branch reports the click to Sensors
 * auto-tracking after its action.
 */
package app.framework.common.app.ranking

import router.AccessChecker
import android.view.View
import app.framework.common.BaseFragment
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.search.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.SensorsAnalytics

class RankingClickListener(target: BaseFragment<*>, type: Int) : View.OnClickListener {

    private val target: BaseFragment<*> = target

    private val type: Int = type

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Type 0 opens search.
                val fragment = target as HomeRankingFragment
                SearchActivity.start(fragment.requireContext())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val fragment = target as HomeRankingFragment
                // Type 1 asks the view model to load the tabs again.
                fragment.mViewModel.loadTabs()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val fragment = target as HomeRankingFragment
                // Type 2 acts on the fragment's selected popup; with none selected, only the click
                // is tracked.
                val popup = fragment.selectedItem
                if (popup != null) {
                    // Fall back to the login screen when the popup link could not be opened
                    if (!AccessChecker().navigate(fragment.requireContext(), popup.action, "popup")) {
                        LoginActivity.start(fragment.requireContext())
                    }
                    // The popup click is reported whether or not navigation succeeded.
                    SensorsAnalytics.trackPopupClick(popup.id.toString(), "2", popup.popPosition, popup.eventId, popup.groupId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val fragment = target as RankingFragment
                // Any other type reloads the ranking list from page 1.
                fragment.loadRankingList(1)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
