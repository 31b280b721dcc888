/*
 * On a swipe refresh, shows the spinner, re-enables paging, resets the controller and reloads the
 * channel's blocks into a cleared view model.
 */
package app.framework.common.app.exclusive

import app.ui.binding.HomePageBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ExclusiveRefreshListener(private val fragment: ExclusiveFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        (fragment.binding as HomePageBinding).homePageRefresh.isRefreshing = true
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.exclusiveController.refreshData()
        fragment.viewModel.apply {
            // Cancels earlier requests first, so their late results don't reach the subjects after
            // the reload starts.
            onCleared()
            searchCache.clear()
            requestHomeData(useCache = true)
        }
    }
}
