/*
 * Handles a retry tap on the exclusive page by showing loading, re-enabling paging and
 * re-requesting recommendations and home data, then reporting the click to analytics.
 */
package app.framework.common.app.exclusive

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExclusiveRetryClickListener(val fragment: ExclusiveFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mStateHelper.showLoading()
        fragment.loadMoreListener.hasMoreData = true
        fragment.viewModel.requestMoreRecommends()
        // Drops the tag books that TagBooksPublisher stored under each searched tag.
        fragment.viewModel.searchCache.clear()
        fragment.viewModel.requestHomeData(true)
        v?.let { SensorsDataAutoTrackHelper.trackViewOnClick(v) }
    }
}
