/*
 * Handles a click on a SubRecommendFragment control. Action 0 shows the loading state and asks the
 * fragment's view model to fetch the recommendation again. Any other action ends the activity with
 * its exit transition. Both paths report the click to the analytics tracker.
 */
package app.framework.common.app.home.recommend

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RecommendClickListener(private val fragment: SubRecommendFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.mStateHelper.showLoading()
                fragment.viewModel.value.requestSubRecommend()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
