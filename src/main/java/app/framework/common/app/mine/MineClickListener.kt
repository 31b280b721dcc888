/*
 * Routes clicks from the rating dialog and the mine screen, with a kind fixed at construction
 * choosing the action. Kinds 0 to 2 cast the fragment to RatingDialog and dismiss it after acting.
 * Any other kind casts it to MineFragment and acts on its currentReward. Each branch ends by
 * reporting the click to the Sensors auto-track helper.
 */
package app.framework.common.app.mine

import android.view.View
import androidx.fragment.app.Fragment
import app.framework.common.app.login.LoginActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.SensorsAnalytics
import app.framework.common.app.feedback.user.UserFeedBackActivity
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import router.AccessChecker

/**
 * RatingDialog 与 MineFragment 的点击处理；[kind] 决定行为。
 */
class MineClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind must match the fragment's type, since each branch casts without checking and a
        // mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val dialog = fragment as RatingDialog
                val context = dialog.requireContext()
                // Opens the store listing for this app's own package name.
                AppUtils.openMarket(context, dialog.requireContext().packageName, "com.android.vending")
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val dialog = fragment as RatingDialog
                val action: () -> Unit = {
                    UserFeedBackActivity.start(dialog.requireContext())
                }
                // 已登录才执行，否则跳转登录
                if (RepositoryProvider.getStoreCount() > 0) {
                    action()
                } else {
                    LoginActivity.start(dialog.requireContext())
                }
                // Dismisses in both cases, after starting feedback or login.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                val dialog = fragment as RatingDialog
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                val mineFragment = fragment as MineFragment
                val popup = mineFragment.currentReward
                // With no current reward popup the click does nothing but get tracked.
                if (popup != null) {
                    val context = mineFragment.requireContext()
                    // When navigate returns false for the popup action, the login screen is opened
                    // instead.
                    if (!AccessChecker().navigate(context, popup.action, "popup")) {
                        LoginActivity.start(mineFragment.requireContext())
                    }
                    // The popup click is tracked whether or not navigation succeeded.
                    SensorsAnalytics.trackPopupClick(popup.id.toString(), "2", popup.popPosition, popup.eventId, popup.groupId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
