package app.framework.common.app.genre.more

import android.view.View
import app.framework.common.BaseFragment
import app.framework.common.app.home.channel.ChannelRecommendFragment
import app.framework.common.app.home.discount.DiscountFragment
import app.framework.common.app.home.more.HomeMoreFragment
import app.framework.common.app.home.recommend.SubRecommendFragment
import app.framework.common.app.message.NotificationFragment
import app.framework.common.app.payment.log.PaymentLogFragment
import app.framework.common.app.web.ExternalWebFragment
import app.ui.binding.RecyclerRefreshBinding
import app.ui.binding.WebPageBinding

/**
 * One refresh callback shared by several screens. Type picks the branch, and owner must be the
 * fragment class that branch casts to, or the refresh throws ClassCastException. Any type outside
 * 0 to 6 is treated as ExternalWebFragment and reloads its web view.
 */
class RefreshAction(private val owner: BaseFragment, private val type: Int) : q1.g_2 {
    override fun a() {
        when (type) {
            0 -> (owner as GenreMoreFragment).run {
                // Load-more is re-enabled before the reload, so a list that reached its end can
                // page again after refreshing.
                loadMoreListener.value.setHasMoreData(true)
                viewModel.loadGenreList()
            }
            1 -> (owner as ChannelRecommendFragment).run {
                (binding as RecyclerRefreshBinding).refreshLayout.isRefreshing = true
                loadMoreListener.setHasMoreData(true)
                controller.refreshData()
                viewModel.value.requestData()
            }
            2 -> (owner as DiscountFragment).run {
                loadMoreListener.value.setHasMoreData(true)
                controller.resetLoadMoreState()
                viewModel.value.run {
                    // The page goes back to 0 before requestData, so the refresh starts from the
                    // first page.
                    page = 0
                    requestData()
                }
            }
            3 -> (owner as HomeMoreFragment).viewModel.value.requestData()
            4 -> (owner as SubRecommendFragment).viewModel.value.requestData()
            5 -> (owner as NotificationFragment).viewModel.run {
                disposables.e()
                requestNotifications(false)
            }
            6 -> (owner as PaymentLogFragment).viewModel.value.run {
                disposables.e()
                requestPaymentLogs(0)
            }
            else -> (owner as ExternalWebFragment).run {
                (binding as WebPageBinding).progressBar.progress = 0
                (binding as WebPageBinding).progressBar.visibility = View.VISIBLE
                (binding as WebPageBinding).webView.reload()
                (binding as WebPageBinding).refreshLayout.isRefreshing = false
            }
        }
    }
}
