package app.framework.common.app.exclusive

import app.ui.binding.HomePageBinding
import q1.g_2

class ExclusiveRefreshListener(private val fragment: ExclusiveFragment) : g_2 {

    override fun a() {
        (fragment.binding as HomePageBinding).refresh.isRefreshing = true
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.exclusiveController.refreshData()
        fragment.viewModel.apply {
            // Drops pending requests and resets paging so that only the new home request emits.
            onCleared()
            searchCache.clear()
            requestHomeData(useCache = true)
        }
    }
}
