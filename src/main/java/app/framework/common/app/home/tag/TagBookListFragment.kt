/*
 * Shows a paged list of books for one tag and section, both read from the fragment arguments, with
 * a word-count filter panel above the list. The view model is built from those arguments and feeds
 * three streams. loadingSubject drives the first page or a full reload, filterSubject delivers
 * later pages appended while scrolling, and resultSubject delivers the filter options. Every
 * reload path sets viewModel.page to 0 before calling requestSearchResult. The chips in
 * filterGroup mirror viewModel.minWordCount and maxWordCount, and removing a chip clears that
 * bound and reloads.
 */
package app.framework.common.app.home.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.genre.more.SpacingItemDecoration
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import factory.ViewModelFactory
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.widgets.StatusLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ViewFinder
import app.ui.binding.FilterTagItemBinding
import app.ui.binding.TagListBinding
import org.json.JSONObject
import result.EndState
import result.ErrorState
import result.LoadMoreEndState
import result.LoadingState
import result.SuccessState

class TagBookListFragment : BaseFragment<TagListBinding>(), ScreenAutoTracker {

    /**
     * Null when there are no arguments or the key is missing; it is passed to the factory as-is.
     */
    private val sectionId by lazy { arguments?.getString("section_id") }

    /**
     * The "" default covers a missing key and orEmpty covers null arguments, so bookTag is never
     * null; it also becomes the toolbar title.
     */
    private val bookTag by lazy {
        arguments?.getString("keyword", "").orEmpty()
    }

    private val visibilityTracker by lazy { EpoxyVisibilityTracker() }

    /**
     * The factory gets bookTag and sectionId, so the view model is tied to the arguments as read
     * on first access and is scoped to this fragment.
     */
    val viewModel by lazy {
        val viewModelFactory = TagSearchViewModelFactory(bookTag, sectionId)
        ViewModelProvider(this, viewModelFactory).get(TagSearchViewModel::class.java)
    }

    // Created lazily but never read in this fragment.
    private val exposureViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9)).get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Reads binding and viewLifecycleOwner, so its first access must come after the view exists,
     * which holds for the subscription callbacks below.
     */
    val stateHelper by lazy {
        val statusHelper = StatusLayoutPresenter(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
            // Retry sets page back to 0 so requestSearchResult fetches the first page again, and
            // logs the search.
            showErrorWithRetry(getString(R.string.something_went_wrong), View.OnClickListener {
                viewModel.page = 0
                viewModel.requestSearchResult()
                AnalyticsTracker.logSearch()
            })
        }
        statusHelper
    }

    /**
     * Built on first access, for example when resultSubject succeeds and calls setData.
     */
    val filterLayout: FilterLayout by lazy {
        val view = FilterLayout(requireContext()).apply {
            setTagHidden(true)
            setHeight(AppUtils.dipToPx(260))
            setOnSubmitListener { isSubmit, tag, wordCountMin, wordCountMax ->
                if (!isSubmit) return@setOnSubmitListener
                viewModel.minWordCount = wordCountMin
                viewModel.maxWordCount = wordCountMax
                // Chips are rebuilt from scratch, so each submit shows at most one chip per bound.
                binding.filterGroup.removeAllViews()
                // The bound is a pair whose second value is the chip's text.
                viewModel.minWordCount?.let {
                    val filterLayout = FilterTagItemBinding.inflate(layoutInflater, binding.filterGroup)
                    filterLayout.word.text = it.second
                    // Removing this chip hides the group once it is empty, updates the filter
                    // button, and resets panel selection 2 to match. It then clears only the
                    // minimum bound and reloads from page 0.
                    filterLayout.clearIcon.setOnClickListener {
                        binding.filterGroup.removeView(filterLayout.root)
                        if (binding.filterGroup.childCount == 0) {
                            binding.filterGroup.visibility = View.GONE
                        }
                        binding.searchFilter.isSelected = binding.filterGroup.childCount > 0
                        this@apply.resetSelection(2, true)
                        viewModel.minWordCount = null
                        viewModel.page = 0
                        viewModel.requestSearchResult()
                        AnalyticsTracker.logSearch()
                    }
                    binding.filterGroup.addView(filterLayout.root)
                    binding.filterGroup.visibility = View.VISIBLE
                }
                viewModel.maxWordCount?.let {
                    val filterLayout = FilterTagItemBinding.inflate(layoutInflater, binding.filterGroup)
                    filterLayout.word.text = it.second
                    // Same as the minimum chip, but it resets panel selection 3 and clears the
                    // maximum bound.
                    filterLayout.clearIcon.setOnClickListener {
                        binding.filterGroup.removeView(filterLayout.root)
                        if (binding.filterGroup.childCount == 0) {
                            binding.filterGroup.visibility = View.GONE
                        }
                        binding.searchFilter.isSelected = binding.filterGroup.childCount > 0
                        this@apply.resetSelection(3, true)
                        viewModel.maxWordCount = null
                        viewModel.page = 0
                        viewModel.requestSearchResult()
                        AnalyticsTracker.logSearch()
                    }
                    binding.filterGroup.addView(filterLayout.root)
                    binding.filterGroup.visibility = View.VISIBLE
                }
                // The footer is put back to load-more before the reload, in case an earlier page
                // had marked the list as ended.
                controller.showLoadMore()
                viewModel.page = 0
                viewModel.requestSearchResult()
                AnalyticsTracker.logSearch()
                // The filter button is shown as selected whenever at least one chip exists. For
                // example, if only the minimum is set, there is one child and the button is
                // selected.
                binding.searchFilter.isSelected = binding.filterGroup.childCount > 0
            }
        }
        view
    }

    /**
     * Both are assigned in onViewCreated before the subscriptions that read them are added.
     */
    lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener
    lateinit var controller: TagListController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = bookTag
        binding.toolbar.setNavigationOnClickListener(
            TagFragmentClickListener(this, 1)
        )
        controller = TagListController().apply {
            // Only bookId is used, converted to Int for the reader.
            setOnBookItemClickedListener { bookId, bookName, bookImage, wordCountText ->
                ReaderActivity.launch(requireContext(), bookId.toInt(), "tag_books")
            }
            setMFlItemClick { tag, section ->
                SensorsAnalytics.trackViewTagsList(tag, "tag_books")
                TagBookListActivity.start(requireContext(), tag, section)
            }
        }
        // An item counts as partially seen once 75 percent of it is on screen.
        visibilityTracker.partialImpressionThresholdPercentage = 75
        visibilityTracker.attach(binding.recyclerView)
        with(binding.recyclerView) {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(SpacingItemDecoration(this@TagBookListFragment, 1))
            // The layoutManager was assigned just above, so the fallback is not reached here.
            loadMoreListener = TagLoadMoreListener(this@TagBookListFragment, binding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext()))
            addOnScrollListener(loadMoreListener)
        }
        binding.refreshLayout.setOnRefreshListener(TagBookRefreshListener(this))
        binding.searchFilter.setOnClickListener(TagFragmentClickListener(this, 2))

        // This is the first-page stream, and its results replace the whole list.
        disposables.add(viewModel.loadingSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.refreshLayout.isRefreshing = false
                // Every emission re-enables loading more; only EndState with rows present turns it
                // off again.
                loadMoreListener.setHasMoreData(true)
                when (val state = it.state) {
                    SuccessState -> {
                        // A success with no data returns without changing the status layout.
                        val books = it.data?.books ?: return@subscribe
                        if (books.isEmpty()) {
                            stateHelper.showEmpty()
                        } else {
                            stateHelper.showContent()
                            controller.setBooks(books)
                            binding.recyclerView.scrollToPosition(0)
                        }
                    }
                    is ErrorState -> {
                        val errorMessage = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                        // With no rows on screen, the error page with retry takes over. With rows
                        // present, they stay and a toast explains the failure instead.
                        if (!controller.hasBooks()) {
                            stateHelper.setErrorDesc(errorMessage)
                            stateHelper.showError()
                        } else {
                            AppUtils.showToast(requireContext(), errorMessage)
                        }
                    }
                    is EndState -> {
                        // If nothing has loaded, the EMPTY_RECOMMEND state is shown; otherwise
                        // paging stops and the footer shows the end.
                        if (!controller.hasBooks()) {
                            binding.statusLayout.showState(StatusLayout.State.EMPTY_RECOMMEND, false)
                        } else {
                            stateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }
                    }
                    LoadingState -> {
                        // The loading page appears only when the list is empty, so a reload keeps
                        // the old rows visible until the new ones arrive.
                        if (!controller.hasBooks()) {
                            stateHelper.showLoading()
                        }
                    }
                    // On this stream, LoadMoreEndState shows the empty page whether or not rows
                    // exist.
                    LoadMoreEndState -> {
                        stateHelper.showEmpty()
                    }
                    else -> {}
                }
            })

        // This is the next-page stream, and its results are appended below the current rows.
        disposables.add(viewModel.filterSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.refreshLayout.isRefreshing = false
                // Clearing the load-more flag lets the scroll listener ask for another page.
                loadMoreListener.setIsLoadMore(false)
                when (val state = it.state) {
                    SuccessState -> {
                        val books = it.data?.books ?: return@subscribe
                        // An empty page is treated as the end of the list.
                        if (books.isEmpty()) {
                            stateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        } else {
                            controller.addBooks(books)
                        }
                    }
                    is ErrorState -> {
                        val errorMessage = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                        AppUtils.showToast(requireContext(), errorMessage)
                        // The rows stay in place and the footer switches to its failed state.
                        controller.showLoadMoreFailed()
                    }
                    is EndState -> {
                        stateHelper.showContent()
                        loadMoreListener.setHasMoreData(false)
                        controller.showLoadMoreEnded()
                    }
                    LoadMoreEndState -> {
                        controller.showLoadMoreEnded()
                    }
                    else -> {}
                }
            })

        // New filter options arrive here; on success, the chips and both bounds are cleared so the
        // old selection does not outlive the new options.
        disposables.add(viewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.state == SuccessState) {
                    binding.filterGroup.removeAllViews()
                    viewModel.minWordCount = null
                    viewModel.maxWordCount = null
                    it.data?.let { searchFilter ->
                        filterLayout.setData(searchFilter)
                    }
                }
            })
    }

    /**
     * The layout is inflated without attaching it to the container and is then bound.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TagListBinding = TagListBinding.bind(inflater.inflate(R.layout.tag_list, container, false))

    /**
     * The backslash keeps "$title" literal, since Kotlin would otherwise read it as a string
     * template.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "tag_books")

    override fun getScreenUrl(): String {
        return "tag_books"
    }
}
