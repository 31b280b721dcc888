/*
 * Shows the rankings of one rank group: a tab strip of ranking selections and a paged list of
 * books for the selected tab. Tab lists arrive from the activity-scoped tab view model through
 * setTabData. It picks the group whose id matches the fragment argument, swaps in the tabs only if
 * they changed, and asks for page 1. Book pages come back through setBookListData, which drives
 * the epoxy controller, the status layout, the pull-to-refresh spinner and the load-more
 * listener's flags. loadRankingList uses lateinit fields set in onViewCreated, so it must not run
 * before that.
 */
package app.framework.common.app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.app.home.tag.TagBookListActivity
import app.framework.common.app.main.MainViewModel
import app.framework.common.app.ranking.adapter.RankingTabAdapter
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab
import app.ui.binding.RankingListBinding
import event.ScrollEvent
import factory.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.util.AppUtils.toResolvedError
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.model2.RankBookRaw
import org.json.JSONObject
import result.ApiResult
import result.EmptyState
import result.EndState
import result.ErrorState
import result.LoadMoreEndState
import result.LoadingState
import result.SuccessState

class RankingFragment : BaseFragment<RankingListBinding>(), ScreenAutoTracker {
    internal lateinit var modelBuildListener: OnModelBuildFinishedListener
    /**
     * Read once from the arguments: null when there are no arguments, 0 when the key is missing.
     * setTabData compares it with each tab group's rankGroupId, and analytics events send it as a
     * string.
     */
    private val _rankGroupId: Int? by lazy {
        arguments?.getInt(KEY_RANK_ID, DEFAULT_FLAG)
    }
    /**
     * This view model belongs to the fragment, while the tab and main view models belong to the
     * activity. Tab data, scroll events and the jump-to-rank flags therefore outlive this
     * fragment's view.
     */
    internal val mViewModel by viewModels<RankingCategoryViewModel> { ViewModelFactory(19) }
    private val mRankTabViewModel by activityViewModels<RankingTabViewModel> { ViewModelFactory(20) }
    internal val mainViewModel by activityViewModels<MainViewModel> { ViewModelFactory(13) }
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9)).get(SensorsAnalyticsViewModel::class.java)
    }
    internal val mRankingTabAdapter: RankingTabAdapter by lazy { RankingTabAdapter() }
    internal val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    /**
     * Posted to the root view after the next pre-draw in onResume, and reposted on each tab click
     * after any pending copy is removed.
     */
    private val runnable: ControllerCleanupRunnable by lazy { ControllerCleanupRunnable(this) }

    private lateinit var mBookStateHelper: StatusLayoutPresenter
    internal lateinit var mController: RankingController
    private lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener
    /**
     * Index of the first visible book row, set by the scroll listener. onResume publishes it again
     * as a ScrollEvent, and onDestroyView sets it back to 0.
     */
    private var currentPosition: Int = 0

    companion object {
        const val KEY_RANK_ID = "rank_group_id"
        const val DEFAULT_FLAG = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RankingListBinding {
        val rootView = inflater.inflate(R.layout.ranking_list, container, false)
        val binding = RankingListBinding.bind(rootView)
        return binding
    }

    /**
     * Marks a load as in progress so the load-more listener does not fire again meanwhile. Page 1
     * turns hasMore back on, and later pages show the controller's load-more footer. The request
     * is only made when tabs exist, because selectedItem is read from the adapter's data; with no
     * tabs, only the flags change.
     */
    fun loadRankingList(page: Int) {
        loadMoreListener.setIsLoadMore(true)
        if (page == 1) {
            // set hasMore when request first page
            loadMoreListener.setHasMoreData(true)
        } else {
            mController.showLoadMore()
        }
        val select = mRankingTabAdapter.data
        if (select.isNotEmpty()) {
            val rankId = mRankingTabAdapter.selectedItem.rankId
            mViewModel.requestRankingList(rankId, page)
        }
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "main_ranking")
    }

    override fun getScreenUrl(): String {
        return "main_ranking"
    }

    /**
     * Scroll listeners are removed before the view goes away. The controller's click and
     * visibility lambdas capture this fragment, so they are cleared, which drops those references.
     * currentPosition is reset so a new view starts reporting from the top.
     */
    override fun onDestroyView() {
        binding.rankingList.clearOnScrollListeners()
        super.onDestroyView()
        mController.bookItemVisibleChangeListener = null


        mController.epoxyOnItemClickListener = null
        currentPosition = 0
    }

    /**
     * Detaching on pause and attaching again on resume means impressions are only tracked while
     * the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        val binding = binding
        val tracker = epoxyVisibilityTracker
        tracker.detach(binding.rankingList)
    }

    /**
     * The runnable is posted only after the next layout pass, and the saved scroll position is
     * published again for listeners on the main view model.
     */
    override fun onResume() {
        super.onResume()
        val binding = binding
        val tracker = epoxyVisibilityTracker
        tracker.attach(binding.rankingList)
        val root = binding.root
        root.doOnPreDraw { it.post(runnable) }
        mainViewModel.scrollState.value = ScrollEvent(0, currentPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = RankingController()
        // Type 1 is a book row: it opens the reader and tracks the click, using 0 when the
        // position is null. Type 26 carries a tag string and opens that tag's book list. Type 28
        // reloads the first page.
        controller.epoxyOnItemClickListener = { type, data, _, position ->
            when (type) {
                1 -> {
                    val book = data as RankBookRaw
                    ReaderActivity.open(requireContext(), book.id, "ranking")
                    SensorsAnalytics.trackItemClick(
                        position ?: 0,
                        position ?: 0,
                        null,
                        "ranking",
                        this._rankGroupId.toString(),
                        book.id.toString(),
                        this.mRankingTabAdapter.selectedItem.rankId.toString(),
                        this.mRankingTabAdapter.selectedItem.rankType,
                        book.extra
                    )
                }
                26 -> {
                    val tag = data as String
                    SensorsAnalytics.trackViewTagsList(tag, "ranking")
                    TagBookListActivity.start(requireContext(), tag, null)
                }

                28 -> {
                    loadRankingList(1)
                }
            }
        }
        // A visibility of exactly true starts the book's show timer; false or null cancels it. The
        // event carries the rank group, the selected tab's rankId and rankType, and the book's
        // extra data.
        controller.bookItemVisibleChangeListener = { item, visible, position ->
            val book = item as RankBookRaw
            saViewModel.startOrCancelBookShowTimer(
                visible == true,
                "ranking",
                ItemSensorData(
                    bookId = book.id.toString(),
                    indexInGroup = position ?: 0,
                    indexInPage = position ?: 0,
                    rankingType = _rankGroupId.toString(),
                    rankId = mRankingTabAdapter.selectedItem.rankId.toString(),
                    rankingScope = mRankingTabAdapter.selectedItem.rankType,
                    dataId = book.extra
                )
            )
        }

        this.mController = controller
        // A rebuild moves rows around without a scroll event, so the tracker is asked to check
        // impressions again.
        this.modelBuildListener = OnModelBuildFinishedListener {
            // re-check item impressions once the models are rebuilt
            epoxyVisibilityTracker.requestVisibilityCheck()
        }
        this.mController.addModelBuildListener(modelBuildListener)

        val stateHelper = StatusLayoutPresenter(binding.stateLayout)
        stateHelper.setEmptyImageAndDesc(
            2131231358,
            this.getString(R.string.there_is_nothing)
        )
        // Retrying from the error view reloads page 1 of the selected tab.
        stateHelper.showErrorWithRetry(
            this.getString(R.string.something_went_wrong)
        ) { loadRankingList(1) }
        stateHelper.bindLifecycle(viewLifecycleOwner)
        mBookStateHelper = stateHelper

        val binding = binding

        binding.tabList.adapter = mRankingTabAdapter

        // A row counts as partly seen once 75 percent of it is visible.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75

        binding.rankingList.apply {
            itemAnimator = null
            adapter = this@RankingFragment.mController.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        val lm = binding.rankingList.layoutManager
            ?: GridLayoutManager(requireContext(), 6)

        // The listener gets the fragment and the layout manager. loadRankingList and
        // setBookListData switch its isLoadMore and hasMore flags.
        loadMoreListener = RankingLoadMoreListener(this, lm)
        binding.rankingList.addOnScrollListener(loadMoreListener)
        // A tab click publishes the tab index as a scroll event, brings the tab into view, reposts
        // the runnable and reloads page 1. That load reads the tab from the adapter's
        // selectedItem.
        mRankingTabAdapter.setOnItemClickListener { adapter, _, position ->
            mainViewModel.scrollState.value = ScrollEvent(0, position)
            binding.tabList.scrollToPosition(position)
            binding.root.removeCallbacks(runnable)
            binding.root.post(runnable)
            (adapter.data[position] as RankingSelect).let {
                loadRankingList(1)
            }
        }

        binding.refreshLayout.setOnRefreshListener(RankingRefreshListener(this))

        binding.rankingList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // as? gives null for any layout manager that is not linear, and the method then
                // returns without reporting.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                currentPosition = layoutManager.findFirstVisibleItemPosition()
                mainViewModel.scrollState.value = ScrollEvent(0, currentPosition)
            }
        })

        // Results are delivered on the main thread because both handlers touch views. Each
        // subscription goes into disposables.
        val subscribe = mRankTabViewModel.subject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setTabData)
        disposables.add(subscribe)

        val bookListSubscribe = mViewModel.subject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setBookListData)
        disposables.add(bookListSubscribe)

        // throttleFirst lets through only the first navigation click in any one-second window. A
        // value of 2 scrolls the book list back to position 0.
        disposables.add(
            mainViewModel.navigationClicks().throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it == 2)
                        binding.rankingList.smoothScrollToPosition(DEFAULT_FLAG)
                }
                .subscribe()
        )
    }

    /**
     * Only SuccessState is handled, and any other state is ignored. If no group matches
     * _rankGroupId, nothing happens. rankId here is the constant 0, used both as the lowest
     * allowed tab index and as the reset value for jumpRankId.
     */
    private fun setTabData(it: ApiResult<List<RankingTab>>) {
        val rankId = DEFAULT_FLAG

        if (it.state == SuccessState) {
            it.data?.firstOrNull { e ->
                e.rankGroupId == _rankGroupId
            }?.let {
                val data = it.rankingSelectList
                val data1 = mRankingTabAdapter.data

                // Compares element by element with equals. If the current tabs [A, B] equal the
                // new [A, B], the method returns without reloading; if the new list is [A, B, C],
                // the sizes differ, so the tabs are replaced and page 1 is requested.
                fun compare(): Boolean {
                    if (data1.size != data.size) return false
                    for (i in data1.indices) {
                        if (data1[i] != data[i]) return false
                    }
                    return true
                }

                if (compare()) {
                    return
                }

                mRankingTabAdapter.setNewData(it.rankingSelectList)
                if (mainViewModel.jumpToRank) {
                    // indexOfFirst returns -1 when jumpRankId is not among the tabs, so maxOf(-1,
                    // 0) selects the first tab. The flag and id are then cleared so the jump
                    // happens only once.
                    mRankingTabAdapter.selectedPosition = maxOf(
                        it.rankingSelectList.indexOfFirst { e: RankingSelect ->
                            e.rankId == mainViewModel.jumpRankId
                        },
                        rankId
                    )
                    mainViewModel.jumpToRank = false
                    mainViewModel.jumpRankId = rankId
                }
                loadRankingList(1)
            }
        }
    }

    /**
     * isLoadMore is cleared for every state, so the next scroll can trigger another page.
     * mViewModel.page tells whether the result is for the first page or a later one.
     */
    private fun setBookListData(it: ApiResult<List<RankBookRaw>>) {
        loadMoreListener.setIsLoadMore(false)
        when (it.state) {
            LoadingState -> {
                // While a pull-to-refresh spinner is showing, the full-screen loading view is
                // skipped so only one indicator appears.
                if (!binding.refreshLayout.isRefreshing) {
                    mBookStateHelper.showLoading()
                }
            }
            SuccessState -> {
                binding.refreshLayout.isRefreshing = false
                // A first page resets the footer and the empty flag, replaces the rows, scrolls to
                // the top and shows content. A null first page changes nothing.
                if (mViewModel.page == 1) {
                    val value = it.data
                    if (value != null) {
                        mController.resetLoadMoreState()
                        mController.showEmpty = false
                        mController.setData(mRankingTabAdapter.selectedItem.rankId, value)
                        binding.rankingList.smoothScrollToPosition(0)
                        mBookStateHelper.showContent()
                    }
                } else {
                    val value = it.data
                    if (value != null) {
                        mController.resetLoadMoreState()
                        mController.setData(
                            mRankingTabAdapter.selectedItem.rankId,
                            value
                        )
                    } else {
                        // reach data end
                        loadMoreListener.setHasMoreData(false)
                    }
                }
            }
            EndState -> {
                mController.showLoadMoreEnded()
                // reach data end
                loadMoreListener.setHasMoreData(false)
            }
            // The rows are set to an empty list with showEmpty on, and the content view is shown
            // rather than the status layout's empty view.
            EmptyState -> {
                binding.refreshLayout.isRefreshing = false
                mController.resetLoadMoreState()
                mController.showEmpty = true
                mController.setData(mRankingTabAdapter.selectedItem.rankId, emptyList())
                mBookStateHelper.showContent()
            }
            is ErrorState -> {
                binding.refreshLayout.isRefreshing = false
                // A failed first page shows a toast, using the error's desc or the generic message
                // when desc is empty, and then the error view with retry. A failed later page only
                // marks the footer as failed. In both cases hasMore is set to false, so further
                // scrolling does not retry.
                if (mViewModel.page == 1) {
                    val error = it.state as ErrorState
                    AppUtils.showToast(requireContext(), error.desc.ifEmpty { getString(R.string.something_went_wrong) })
                    mBookStateHelper.showError()
                } else {
                    mController.showLoadMoreFailed()
                }
                // reach data end
                loadMoreListener.setHasMoreData(false)
            }
            LoadMoreEndState -> {}
        }
    }
}
