/*
 * One swipe-to-refresh listener serves several screens, and type decides which fragment the owner
 * is cast to and which reload it runs. Types 0 to 6 map to fixed fragment classes, and every other
 * value is treated as an ExternalWebFragment. Most branches first reset load-more or paging state
 * so that the reload starts from the beginning.
 */
package app.framework.common.app.genre.more

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.app.home.channel.ChannelRecommendFragment
import app.framework.common.app.home.discount.DiscountFragment
import app.framework.common.app.home.more.HomeMoreFragment
import app.framework.common.app.home.recommend.SubRecommendFragment
import app.framework.common.app.message.NotificationFragment
import app.framework.common.app.payment.log.PaymentLogFragment
import app.framework.common.app.web.ExternalWebFragment

/**
 * The owner must be the fragment class that matches type. Otherwise the cast throws a
 * ClassCastException when the user pulls to refresh.
 */
class RefreshAction(private val owner: Fragment, private val type: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (type) {
            // GenreMoreViewModel.loadGenreList sets page back to 0 and emits loading before it
            // searches, so the list reloads its first page.
            0 -> (owner as GenreMoreFragment).run {
                loadMoreListener.setHasMoreData(true)
                mViewModel.loadGenreList()
            }
            1 -> (owner as ChannelRecommendFragment).run {
                // This branch turns the spinner on explicitly before it restarts the controller
                // and the request.
                binding.refreshLayout.isRefreshing = true
                loadMoreListener.setHasMoreData(true)
                getChannelController().refreshData()
                viewModel.value.requestChannelRecommend()
            }
            2 -> (owner as DiscountFragment).run {
                loadMoreListener.value.setHasMoreData(true)
                controller.resetLoadMoreState()
                viewModel.value.run {
                    // The page goes back to 0 before the request, so the refresh starts from the
                    // first page.
                    nextOffset = 0
                    requestDiscountList()
                }
            }
            3 -> (owner as HomeMoreFragment).viewModel.requestMoreList()
            4 -> (owner as SubRecommendFragment).viewModel.value.requestSubRecommend()
            5 -> (owner as NotificationFragment).viewModel.run {
                // The view model's disposables are cleared before the message list is requested
                // again.
                disposables.clear()
                requestMessageList(false)
            }
            6 -> (owner as PaymentLogFragment).mViewModel.run {
                // Clearing the disposables before requestPaymentList(0) asks for the payment log
                // again.
                disposables.clear()
                requestPaymentList(0)
            }
            else -> (owner as ExternalWebFragment).run {
                // The progress bar restarts from 0 and is shown for the reload. The spinner is
                // stopped at once, so the bar alone shows loading.
                binding.webProgress.progress = 0
                binding.webProgress.visibility = View.VISIBLE
                binding.webView.reload()
                binding.refreshLayout.isRefreshing = false
            }
        }
    }
}
