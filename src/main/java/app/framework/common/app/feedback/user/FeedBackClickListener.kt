/*
 * Routes the feedback screen's clicks by a fixed id. The toolbar back button, the submit header
 * and the error page's retry action each get their own instance, and every branch reports the
 * click to the analytics helper after it acts.
 */
package app.framework.common.app.feedback.user

import android.view.View
import androidx.core.app.ActivityCompat
import app.framework.common.app.feedback.submit.SubmitFeedBackActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// id 0: navigate back, 1: open the submit screen, otherwise: retry loading
class FeedBackClickListener constructor(
    private val fragment: UserFeedBackFragment, private val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // Request code 100 is the one UserFeedBackFragment.onActivityResult checks before
                // it reloads the list after a successful submit.
                fragment.startActivityForResult(
                    SubmitFeedBackActivity.getIntentJump(fragment.requireContext()),
                    100
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.mStateHelper.showLoading()
                fragment.viewModel.requestFeedList(0)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
