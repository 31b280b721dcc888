/*
 * Handles a swipe-to-refresh on the home page. It keeps the spinner visible, re-enables load-more,
 * refreshes the controller, resets the view model and its tag book cache, then requests home data
 * again.
 */
package app.framework.common.app.home

import app.ui.binding.HomePageBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class HomeRefreshListener(private val fragment: HomeFragmentNew) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        (fragment.binding as HomePageBinding).homePageRefresh.isRefreshing = true
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.homeController.refreshData()
        fragment.homeViewModel.onCleared()
        fragment.homeViewModel.tagBookCache.clear()
        fragment.homeViewModel.requestHomeData(true)
    }
}
