/*
 * One delegate implements several callback interfaces, and each method serves a different owner
 * type. It handles banner clicks on the library fragment and maps errors for the ranking category
 * view model. It passes the recommend dialog view model's books to an emitter, handles tab clicks
 * on the ranking fragment, and refreshes a WelvaNoFragment. Each method first casts owner to the
 * type it expects. An instance must only be called through the method that matches its owner, or
 * the cast throws.
 */
package app.framework.common.app.library

import android.view.View
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.ranking.RankingCategoryViewModel
import app.framework.common.app.ranking.RankingFragment
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.ui.binding.RankingListBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elritix.domain.model.ActOperation
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import app.bookshelf.AppHelpers
import app.model2.Book
import app.router.AccessChecker
import app.ui.widget.OnBannerClickListener
import mc.a0_2
import mc.y_2

class LibraryListenerDelegate(private val owner: Any) : OnBannerClickListener,
    a0_2<List<Book>>, rc.h_2<Throwable, Any>, BaseQuickAdapter.OnItemClickListener,
    ja.e_2, ja.d_2 {

    override fun onBannerClick(view: View?, position: Int, model: Any?) {
        owner as LibraryFragment
        val checker = AccessChecker()
        val context = owner.requireContext()
        val operation = model as ActOperation
        // The handleUrl result drives both branches: analytics are tracked only when the URL was
        // handled, and otherwise the login screen opens with source_page set to library.
        val isAccess = checker.handleUrl(context, operation.url, "library")
        if (isAccess) {
            SensorsAnalytics.trackBannerClick(
                operation.id.toString(),
                operation.popPosition.toString(),
                operation.eventId, operation.groupId.toString()
            )
        }
        if (!isAccess) owner.startActivity(
            LoginActivity.createIntent(owner.requireContext())
                .apply { putExtra("source_page", "library") })
    }

    override fun apply(t: Throwable): Any {
        owner as RankingCategoryViewModel
        // The page is decremented only when it is above 1, so a page that starts at 1 or more
        // never drops below 1. The returned error response carries the resolved error code.
        if (owner.page > 1) owner.page--
        return AppHelpers.buildErrorResponse(t, AppUtils.toResolvedError(t).code)
    }

    override fun i(emitter: y_2<List<Book>>) {
        owner as RecommendDialogViewModel
        emitter.onSuccess(owner.books)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        owner as RankingFragment
        if (owner.rankingTabAdapter.data.isNotEmpty()) {
            owner.rankingTabAdapter.data
            // Picking a different tab reloads page 1. Tapping the tab that is already selected
            // skips the reload but still scrolls.
            if (owner.rankingTabAdapter.selectedIndex != position) {
                owner.rankingTabAdapter.selectedIndex = position
                owner.rankingTabAdapter.notifyDataSetChanged()
                owner.loadRankingList(1)
            }
            // Tapping a tab past index 2 emits true on the main view model's tab-select subject.
            if (position > 2) owner.mainViewModel.tabSelectSubject.onNext(true)

            val linearLayoutManager =
                (owner.binding!! as RankingListBinding).tabList.layoutManager as LinearLayoutManager
            val first = linearLayoutManager.m()
            val last = linearLayoutManager.o()
            val leftComputing =
                (owner.binding!! as RankingListBinding).tabList.getChildAt(position - first).top
            val rightComputing =
                (owner.binding!! as RankingListBinding).tabList.getChildAt(last - position).top
            val binding = owner.binding!! as RankingListBinding
            // Worked example: child tops of 40 and 120 give (40 - 120) / 2 = -40, so the list
            // scrolls up 40 px. Integer division truncates toward zero.
            val scrollX = (leftComputing - rightComputing) / 2
            binding.tabList.scrollBy(0, scrollX)
        }
    }

    override fun a(refreshLayout: ga.d_2) {
        owner as WelvaNoFragment
        // The refresh runs only while requestStatus does not report 1 as requesting. It then calls
        // o(true) on the refresh layout and emits Unit on refreshSubject.
        if (!owner.loadMoreHandler.fragment.requestStatus.isRequesting(1)) {
            val fragment = owner.loadMoreHandler.fragment
            fragment.binding.refreshLayout.o(true)
            fragment.refreshSubject.onNext(Unit)
        }
    }

}
