/*
 * Handles a click on retry by showing the loading state and re-enabling load-more. It then resets
 * the view model and its tag book cache and requests home data again, as a swipe refresh does.
 */
package app.framework.common.app.home

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomeRetryClickListener(private val fragment: HomeFragmentNew) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.mStateHelper.showLoading()
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.homeViewModel.onCleared()
        fragment.homeViewModel.tagBookCache.clear()
        fragment.homeViewModel.requestHomeData(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
