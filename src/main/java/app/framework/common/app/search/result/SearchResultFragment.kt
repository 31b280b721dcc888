/*
 * Shows the search results for one keyword. The keyword comes from the fragment arguments and is
 * replaced by keyword events. Results come from SearchViewModel through four RxJava streams, each
 * handled on the main thread. The first-page stream moves the status layout between loading,
 * content, empty, error and an empty state with recommendations. The load-more stream appends
 * pages or marks the end of the list. The filter stream resets the chosen filters and refills the
 * filter panel. The recommend stream fills the grid shown in the empty state. Book clicks, tag
 * clicks and item exposure are reported to Sensors analytics.
 */
package app.framework.common.app.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.app.feedback.detail.reply.ReplyItemClickListener
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.tag.TagBookListActivity
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.app.search.SearchActivity
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.model2.SearchBook
import app.model2.SearchFilter
import app.util.ViewFinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import factory.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.widgets.StatusLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model2.Book
import app.model2.SearchResult
import org.json.JSONObject
import result.EmptyState
import result.EndState
import result.ErrorState
import result.LoadMoreEndState
import result.LoadingState
import result.SuccessState
import app.ui.binding.FilterTagItemBinding
import app.ui.binding.SearchResultBinding

/**
 * Implements ScreenAutoTracker, so automatic screen tracking reads the title property and screen
 * URL defined near the end of the class.
 */
class SearchResultFragment : BaseFragment<SearchResultBinding>(), ScreenAutoTracker {

    /**
     * Wraps binding.container. It is created in onViewCreated, so it must not be used before the
     * view exists.
     */
    private lateinit var mStateHelper: StatusLayoutPresenter
    /**
     * Receives this fragment and the list's layout manager. The streams below set its more-data
     * and loading flags.
     */
    private lateinit var loadMoreListener: SearchResultScrollListener

    /**
     * Assigned in onViewCreated. Every stream handler and filter callback reads it, so none of
     * them may run before that.
     */
    lateinit var controller: SearchResultController

    /**
     * The search term that every re-request uses. It starts from the "args_keyword" argument and
     * is replaced by each non-empty keyword event.
     */
    var keyword: String = ""
    /**
     * Holds the id of the latest recommend result as a string. Exposure reports send it as
     * recommendId, and it stays empty until a recommendation arrives.
     */
    private var nextPage = ""
    /**
     * The books from the latest recommend emission. The list is replaced on every emission and
     * read when the empty state is shown, to report exposure.
     */
    private val recommendBooks: MutableList<Book> by lazy {
        ArrayList()
    }
    /**
     * A Lazy rather than a delegated property, so callers go through .value. The panel is built on
     * first access with requireContext, so that access must happen while the fragment is attached.
     */
    val mFilterLayout = lazy {
        SearchFilterLayout(requireContext()).apply filterLayout@{
            // When isDone is true, the three chosen filters are stored on the view model and the
            // load-more footer is reset. A fresh search runs for the current keyword, and the
            // filter chips are then rebuilt to match the stored filters.
            setOnSubmitListener { isDone, sort, word, status ->
                if (isDone) {
                    mViewModel.sortFilter = sort
                    mViewModel.wordCountRange = word
                    mViewModel.statusFilter = status
                    controller.showLoadMore()
                    mViewModel.requestSearchResult(keyword)
                    updateFilterVisibility()
                    // Clearing the group first means a second submit replaces the chips instead of
                    // adding duplicates.
                    binding.filterGroup.removeAllViews()
                    // One chip is added for each non-null filter, in the order sort, word count,
                    // status, and each chip shows pair.second as its label.
                    mViewModel.sortFilter?.let { pair ->
                        FilterTagItemBinding.inflate(layoutInflater, binding.filterGroup).apply {
                            this.word.text = pair.second
                            // Removing a chip resets the matching panel section, where resetFilter
                            // gets 1 for sort, 2 for word count and 3 for status. It then clears
                            // that filter on the view model and re-requests, so the next search
                            // keeps only the remaining filters.
                            clearIcon.setOnClickListener {
                                binding.filterGroup.removeView(root)
                                this@filterLayout.resetFilter(1, true)
                                mViewModel.sortFilter = null
                                updateFilterVisibility()
                                mViewModel.requestSearchResult(keyword)
                            }
                            binding.filterGroup.addView(root)
                        }
                    }
                    mViewModel.wordCountRange?.let { pair ->
                        FilterTagItemBinding.inflate(layoutInflater, binding.filterGroup).apply {
                            this.word.text = pair.second
                            clearIcon.setOnClickListener {
                                binding.filterGroup.removeView(root)
                                this@filterLayout.resetFilter(2, true)
                                mViewModel.wordCountRange = null
                                updateFilterVisibility()
                                mViewModel.requestSearchResult(keyword)
                            }
                            binding.filterGroup.addView(root)
                        }
                    }
                    mViewModel.statusFilter?.let { pair ->
                        FilterTagItemBinding.inflate(layoutInflater, binding.filterGroup).apply {
                            this.word.text = pair.second
                            clearIcon.setOnClickListener {
                                binding.filterGroup.removeView(root)
                                this@filterLayout.resetFilter(3, true)
                                mViewModel.statusFilter = null
                                updateFilterVisibility()
                                mViewModel.requestSearchResult(keyword)
                            }
                            binding.filterGroup.addView(root)
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter for the recommendation grid in the empty state. It is attached again each time a
     * recommendation arrives.
     */
    val mEmptyAdapter by lazy {
        SearchEmptyRecommendAdapter()
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so every handler below shares the
     * same filters and subjects.
     */
    val mViewModel: SearchViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(22)).get(SearchViewModel::class.java)
    }

    /**
     * Runs the exposure timers for the result list and the recommendation grid.
     */
    private val saViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9)).get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Reports item visibility changes in the Epoxy result list, which the controller's visibility
     * listener then receives.
     */
    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    override fun getTrackProperties(): JSONObject {
        // The backslash stops Kotlin string templating, so the key sent is literally "$title".
        return JSONObject().put("\$title", "search")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no such key, keyword stays an empty string.
        arguments?.let { bundle ->
            keyword = bundle.getString("args_keyword", "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the lambda that captures saViewModel, so the controller stops starting exposure
        // timers once its list view is destroyed.
        controller.setOnBookItemVisibleChangeListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume. EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceiveKeyword(event: SearchActivity.SearchEvent) {
        val searchKeyword = event.keyword
        // An empty keyword is ignored, so the results already shown stay in place.
        if (searchKeyword.isEmpty()) {
            return
        }
        keyword = event.keyword
        mViewModel.requestSearchResult(event.keyword)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new controller is built on each view creation, and its list callbacks are wired here.
        controller = SearchResultController().apply {
            // The id is converted to a string for analytics and parsed back to Int for the reader.
            // The index is passed as both position arguments of trackItemClickShort.
            bookItemClickedListener = { book, index ->
                val bookId = book.id.toString()
                ReaderActivity.open(requireContext(), bookId.toInt(), "search")
                val searchKeyword = keyword
                val properties = JSONObject()
                properties.put("book_id", bookId)
                properties.put("keyword", searchKeyword)
                properties.put("index", index)
                SensorsAnalytics.track("search_book_click", properties)
                SensorsAnalytics.trackItemClickShort(
                    index,
                    index,
                    page = "search",
                    bookId = bookId
                )
            }
            mFlItemClick = { bookTag ->
                SensorsAnalytics.trackViewTagsList(bookTag, "search")
                TagBookListActivity.start(requireContext(), bookTag, null)
            }
            // Each visibility change starts or cancels an exposure timer for that book.
            setOnBookItemVisibleChangeListener { isVisible, itemData ->
                saViewModel.startOrCancelBookShowTimer(isVisible, "search", itemData)
            }
        }
        // A partially visible item only counts as shown once 75% of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(binding.searchResultList)
        // Removing the item animator means setBooks swaps the list without change animations.
        binding.searchResultList.setItemAnimator(null)
        binding.searchResultList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.searchResultList.setAdapter(controller.adapter)
        binding.searchResultList.addItemDecoration(
            GenreSpacingDecoration(11)
        )
        // The layout manager was set just above, so the fallback only covers a null return.
        val layoutManager = binding.searchResultList.getLayoutManager()
            ?: LinearLayoutManager(this@SearchResultFragment.requireContext())
        loadMoreListener = SearchResultScrollListener(this, layoutManager)
        binding.searchResultList.addOnScrollListener(loadMoreListener)
        mStateHelper = StatusLayoutPresenter(binding.container).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(R.drawable.ic_state_empty_bookmarks, getString(R.string.there_is_nothing))
            // The error view's retry action is a SearchResultClickListener built with this
            // fragment and 0.
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                SearchResultClickListener(this@SearchResultFragment, 0)
            )
        }
        // The same listener class serves several views, and the integer passed with the fragment
        // tells them apart.
        binding.searchFilter.setOnClickListener(SearchResultClickListener(this, 1))
        binding.container.getEmptyRecommendView()?.setOnClickListener(
            SearchResultClickListener(
                this,
                2
            )
        )
        binding.container.setOnClickListener(SearchResultClickListener(this, 3))
        mViewModel.requestSearchResult(keyword)

        val subscribe = mViewModel.searchResultSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { apiResult ->
            loadMoreListener.setHasMoreData(true)
            val searchResult = apiResult.data as SearchResult?
            when (val state = apiResult.state) {
                SuccessState -> {
                    // A null result or null book list leaves the screen unchanged. An empty list
                    // shows the plain empty view. Otherwise the list is replaced and scrolled back
                    // to the first item.
                    if (searchResult != null) {
                        val books = searchResult.books
                        if (books != null) {
                            if (books.isEmpty()) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                                controller.setBooks(books)
                                binding.searchResultList.scrollToPosition(0)
                            }
                        }
                    }
                }
                is EndState -> {
                    // With no books listed, the end shows the empty state with recommendations.
                    // With books, it closes paging and shows the end footer.
                    if (!controller.hasBooks()) {
                        binding.container.showState(StatusLayout.State.EMPTY_RECOMMEND, false)
                    } else {
                        mStateHelper.showContent()
                        loadMoreListener.setHasMoreData(false)
                        controller.showLoadMoreEnded()
                    }
                }
                is ErrorState -> {
                    // The message is built from the state's desc and code. A full-screen error is
                    // shown only when no books are listed; otherwise a toast appears and the
                    // current results stay.
                    val globalErrorMessage = ViewFinder.errorMessage(
                        requireContext(),
                        state.desc,
                        state.code
                    )
                    if (!controller.hasBooks()) {
                        mStateHelper.setErrorDesc(globalErrorMessage)
                        mStateHelper.showError()
                    } else {
                        val context = requireContext()
                        // The shared AppUtils.toast is cancelled and replaced, so repeated errors
                        // do not queue several toasts.
                        AppUtils.toast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, globalErrorMessage, Toast.LENGTH_SHORT)
                        AppUtils.toast = toast
                        toast.setText(globalErrorMessage)
                        AppUtils.toast?.show()
                    }
                }
                LoadingState -> {
                    // The loading view appears only over an empty list, so a reload with results
                    // already on screen keeps them visible.
                    if (!controller.hasBooks()) {
                        mStateHelper.showLoading()
                    }
                }
                EmptyState -> {
                    // Besides showing the recommendation state, this reports exposure for each
                    // recommended book, then starts the timer for the recommendation block using
                    // nextPage.
                    binding.container.showState(StatusLayout.State.EMPTY_RECOMMEND, false)
                    // Report exposure of the recommended books shown in the empty state
                    if (recommendBooks.isNotEmpty()) {
                        val iterator = recommendBooks.iterator()
                        var loop = 0
                        while (iterator.hasNext()) {
                            val value = iterator.next()
                            // loop starts at 0 and is the book's position. With three books the
                            // reports carry indices 0, 1 and 2, each used as both group index and
                            // page index.
                            val value2 = loop + 1
                            saViewModel.startOrCancelBookShowTimer(
                                true,
                                "search",
                                ItemSensorData(
                                    bookId = value.id.toString(),
                                    indexInGroup = loop,
                                    indexInPage = loop,
                                    recommendId = nextPage,
                                )
                            )
                            loop = value2
                        }
                        saViewModel.startRecommendShowTimer(nextPage, "search", 0, true)
                    }
                }
                else -> {}
            }
        }.subscribe()
        // The subscription goes into BaseFragment's disposables, so it is tied to that container's
        // disposal.
        disposables.add(subscribe)
        // Each successful filter response clears all three chosen filters and their chips, then
        // loads the new options into the panel. No new search is requested here.
        val filter = mViewModel.searchFilterSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { apiResult ->
            when (apiResult.state) {
                SuccessState -> {
                    binding.filterGroup.removeAllViews()
                    mViewModel.sortFilter = null
                    mViewModel.wordCountRange = null
                    mViewModel.statusFilter = null
                    updateFilterVisibility()
                    val searchFilter = apiResult.data as SearchFilter?
                    if (searchFilter != null) {
                        mFilterLayout.value.setData(searchFilter)
                    }
                }
                else -> {}
            }
        }.subscribe()
        disposables.add(filter)
        val moreResult = mViewModel.moreSearchResultSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { apiResult ->
            loadMoreListener.setIsLoadMore(false)
            val searchResult = apiResult.data as SearchResult?
            when (val state = apiResult.state) {
                SuccessState -> {
                    if (searchResult != null) {
                        val books: List<SearchBook>? = searchResult.books
                        if (books != null) {
                            // An empty page means there is nothing more: paging stops and the end
                            // footer shows. A non-empty page is appended to the list.
                            if (books.isEmpty()) {
                                mStateHelper.showContent()
                                loadMoreListener.setHasMoreData(false)
                                controller.showLoadMoreEnded()
                            } else {
                                controller.addBooks(books)
                            }
                        }
                    }
                }
                is EndState -> {
                    mStateHelper.showContent()
                    loadMoreListener.setHasMoreData(false)
                    controller.showLoadMoreEnded()
                }
                is ErrorState -> {
                    val globalErrorMessage = ViewFinder.errorMessage(
                        requireContext(),
                        state.desc,
                        state.code
                    )
                    // A load-more error always shows a toast and switches the footer to its failed
                    // state, whatever is already listed.
                    val context = requireContext()
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, globalErrorMessage, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast.setText(globalErrorMessage)
                    AppUtils.toast?.show()
                    controller.showLoadMoreFailed()
                }
                LoadMoreEndState -> {
                    // Only the footer changes here; the listener's more-data flag keeps its value.
                    controller.showLoadMoreEnded()
                }
                else -> {}
            }
        }.subscribe()
        disposables.add(moreResult)
        // A null result is ignored. Otherwise the books and the id are stored, and the empty-state
        // views are filled with the text, title, grid and image.
        val recommend = mViewModel.recommendSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            if (result != null) {
                recommendBooks.clear()
                recommendBooks.addAll(result.books)
                nextPage = result.id.toString()
                val stateInfo = getString(R.string.search_result_empty)
                // A new three-column GridLayoutManager and the shared adapter are set on every
                // emission. The decoration and touch listener are added only on first setup.
                val manager = GridLayoutManager(requireContext(), 3)
                mEmptyAdapter.run {
                    val recommendListener = ReplyItemClickListener(this@SearchResultFragment, 4)
                    val decoration = GenreSpacingDecoration(12)
                    binding.container.let { statusLayout ->
                        val state = StatusLayout.State.EMPTY_RECOMMEND
                        (statusLayout.getStateView(state, R.id.state_empty_desc) as TextView).setText(stateInfo)
                        (statusLayout.getStateView(state, R.id.state_empty_recommend_title) as TextView).setText(result.title)
                        val recommendList = statusLayout.getStateView(state, R.id.state_empty_recommend) as RecyclerView
                        // A RecyclerView with no decorations has not been set up yet. Checking
                        // this keeps repeated recommendations from stacking spacing or adding
                        // duplicate touch listeners.
                        val firstSetup = recommendList.itemDecorationCount == 0
                        recommendList.setNestedScrollingEnabled(false)
                        recommendList.setLayoutManager(manager)
                        recommendList.setAdapter(this)
                        if (firstSetup) {
                            recommendList.addItemDecoration(decoration)
                        }
                        (statusLayout.getStateView(state, R.id.state_empty_image) as ImageView).setImageResource(2131231318)
                        if (firstSetup) {
                            recommendList.addOnItemTouchListener(recommendListener)
                        }
                    }
                    // The books are handed to the adapter after it has been attached to the grid.
                    setNewData(result.books)
                }
            }
        }
        disposables.add(recommend)
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): SearchResultBinding {
        // The view is inflated without attaching it, because the fragment machinery adds it to the
        // container.
        return SearchResultBinding.bind(inflater.inflate(R.layout.search_result_frag, group, false))
    }

    fun updateFilterVisibility() {
        // The divider shows and the filter button is marked selected when at least one of the
        // three filters is set.
        if (mViewModel.sortFilter == null && mViewModel.wordCountRange == null && mViewModel.statusFilter == null) {
            binding.filterDivider.setVisibility(View.GONE)
            binding.searchFilter.setSelected(false)
        } else {
            binding.filterDivider.setVisibility(View.VISIBLE)
            binding.searchFilter.setSelected(true)
        }
    }

    override fun getScreenUrl(): String {
        return "search"
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
