/*
 * Handles two different buttons with one click listener, chosen by type. Type 0 retries the
 * channel load: it shows the loading state, turns paging back on and asks the fragment's ViewModel
 * for the recommendations again. Any other type finishes the host activity with its exit
 * transition. Every click is reported to the Sensors tracker after it has been handled.
 */
package app.framework.common.app.home.channel

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ChannelClickListener(
    val fragment: ChannelRecommendFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.mStateHelper.showLoading()
                fragment.loadMoreListener.setHasMoreData(true)
                fragment.viewModel.value.requestChannelRecommend()
            }
            else -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
