/*
 * Shows one genre's books as a paged list that can be narrowed by a category pick and a sort pick.
 * onAttach reads the genre's title and id from the arguments, and onViewCreated then wires the
 * list, the status layout, swipe refresh and three view-model streams: first-page results,
 * appended pages, and the filter panel's options. The filter panel and the chips under the toolbar
 * both write categoryFilter and sortFilter on the view model and then call loadGenreList, whose
 * first-page result replaces the list. _groupId must be set before mViewModel is first read,
 * because the lazy factory captures it.
 */
package app.framework.common.app.genre.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.exclusive.ExclusiveViewModelFactory
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.home.tag.FilterLayout
import app.framework.common.app.home.tag.TagBookListActivity
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.StatusLayoutPresenter
import app.ui.binding.FilterTagItemBinding
import app.ui.binding.GenreListBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.util.ViewFinder
import factory.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.widgets.StatusLayout
import group.deny.english.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import items.BookItem
import org.json.JSONException
import org.json.JSONObject
import result.EmptyState
import result.EndState
import result.ErrorState
import result.LoadingState
import result.SuccessState

class GenreMoreFragment : BaseFragment<GenreListBinding>(), ScreenAutoTracker {
    /**
     * The factory receives _groupId when this is first read, so any access before onAttach has
     * assigned it throws for an uninitialized lateinit.
     */
    val mViewModel: GenreMoreViewModel by lazy {
        ViewModelProvider(this, ExclusiveViewModelFactory(_groupId, 1))[GenreMoreViewModel::class.java]
    }
    /**
     * Left unassigned if the fragment has no arguments, and then getPageName and the factory throw
     * when they read it.
     */
    private lateinit var _groupId: String
    private lateinit var mTitle: String
    /**
     * Built on the first read of value, since it needs a context. The submit handler and both chip
     * handlers call back into it through value.
     */
    val mFilterLayout: Lazy<FilterLayout> = lazy {
        FilterLayout(requireContext()).apply {
            setHeight(AppUtils.dipToPxFloat(260).toInt())
            // Each pick is a pair: first is the id used in the item prefix code, and second is the
            // label shown on the chip. A cancelled panel changes nothing.
            setOnSubmitListener { confirm, _, first, second ->
                if (!confirm) {
                    return@setOnSubmitListener
                }
                mViewModel.categoryFilter = first
                mViewModel.sortFilter = second
                controller.showLoadMore()
                mViewModel.loadGenreList()

                // Chips are rebuilt from the current picks, one per non-null filter, so there are
                // at most two.
                binding.filterGroup.removeAllViews()
                mViewModel.categoryFilter?.let { f1 ->
                    FilterTagItemBinding.inflate(layoutInflater, binding.filterGroup).apply {
                        word.text = f1.second
                        // Clearing a chip removes it and hides the group once it is empty. It also
                        // resets panel section 2 so the panel matches, drops the category pick and
                        // reloads the first page.
                        clearIcon.setOnClickListener {
                            binding.filterGroup.removeView(root)
                            if (binding.filterGroup.childCount <= 0) {
                                binding.filterGroup.visibility = View.GONE
                            }
                            mFilterLayout.value.resetSelection(2, true)
                            mViewModel.categoryFilter = null
                            mViewModel.loadGenreList()
                        }
                        binding.filterGroup.addView(root)
                        binding.filterGroup.visibility = View.VISIBLE
                    }
                }
                // Same as the category chip, except that it resets panel section 3 and drops the
                // sort pick.
                mViewModel.sortFilter?.let { s1 ->
                    FilterTagItemBinding.inflate(layoutInflater, binding.filterGroup).apply {
                        word.text = s1.second
                        clearIcon.setOnClickListener {
                            binding.filterGroup.removeView(root)
                            if (binding.filterGroup.childCount <= 0) {
                                binding.filterGroup.visibility = View.GONE
                            }
                            mFilterLayout.value.resetSelection(3, true)
                            mViewModel.sortFilter = null
                            mViewModel.loadGenreList()
                        }

                        binding.filterGroup.addView(root)
                        binding.filterGroup.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Missing keys become empty strings. An empty title makes onViewCreated look the name
            // up instead.
            mTitle = it.getString("genre_name", "")
            _groupId = it.getString("genre_id", "")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = GenreListBinding.bind(inflater.inflate(R.layout.genre_list_frag, null, false))

    /**
     * The tracked page name is the genre id.
     */
    override fun getPageName(): String {
        return _groupId
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped so the key is the literal "$title" rather than a string
        // template.
        return JSONObject().put("\$title", "genre_books")
    }

    override fun getScreenUrl(): String {
        return "genre_books"
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Given title: shown as is. Otherwise the name is fetched once. If no entry matches, first
        // throws and the empty error handler leaves the toolbar title unchanged.
        if (mTitle.isNotEmpty()) {
            binding.toolbar.title = mTitle
        } else {
            // A route names the genre by its id alone: the title is its name on the genre page.
            disposables.add(
                RepositoryProvider.getRecommendRepo().getNewGenre(null).firstElement()
                    .map { page -> page.list.flatMap { it.list }.first { "${it.id}" == _groupId }.name }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ binding.toolbar.title = it }, {})
            )
        }

        // An item counts as seen only when at least 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75

        binding.genreList.run {
            epoxyVisibilityTracker.attach(this)

            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(SpacingItemDecoration(this@GenreMoreFragment, 0))
            addOnScrollListener(loadMoreListener)
        }

        // mStateHelper is lateinit and is first assigned here. The retry action shows loading and
        // requests the first page again.
        mStateHelper = StatusLayoutPresenter(binding.genreListState).also {
            it.bindLifecycle(viewLifecycleOwner)
            it.setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
            it.showErrorWithRetry(getString(R.string.something_went_wrong)) {
                mStateHelper.showLoading()
                mViewModel.loadGenreList()
            }
        }

        // A pull clears the footer state and the in-progress load-more flag before the first page
        // is asked for again.
        binding.genreListRefresh.setOnRefreshListener {
            controller.resetLoadMoreState()
            loadMoreListener.setIsLoadMore(false)

            mViewModel.loadGenreList()
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.searchFilter.setOnClickListener(ToolbarClickListener(this, 1))

        disposables.addAll(
            mViewModel.genreListSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // First-page results. Every branch except LoadingState stops the refresh
                    // spinner.
                    when (val state = it.state) {
                        EmptyState -> {
                            binding.genreListRefresh.isRefreshing = false
                            mStateHelper.showEmpty()
                        }

                        // The second argument is passed as false.
                        LoadingState -> binding.genreListState.showState(StatusLayout.State.LOADING, false)

                        SuccessState -> {
                            binding.genreListRefresh.isRefreshing = false
                            // A success with no books stops the spinner but leaves the status
                            // layout as it was.
                            it.data?.books?.let { books ->
                                // A new first page (refresh, filter or chip change) pages again
                                // from it, without the last list's ended or failed footer.
                                loadMoreListener.setHasMoreData(true)
                                controller.resetLoadMoreState()
                                controller.setBooks(books.map {
                                    // Selected category id followed by the selected sort id
                                    val prefixCode = "${mViewModel.categoryFilter?.first ?: ""}${mViewModel.sortFilter?.first ?: ""}"
                                    return@map BookItem(it, prefixCode)
                                })
                                // The replaced list starts again at the top.
                                binding.genreList.scrollToPosition(0)
                                mStateHelper.showContent()
                            }
                        }

                        is ErrorState -> {
                            binding.genreListRefresh.isRefreshing = false
                            val errorMsg = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                            // With no books on screen, the full error view with retry appears.
                            // With books already shown, they stay and only a toast reports the
                            // error.
                            if (!controller.hasBooks()) {
                                mStateHelper.setErrorDesc(errorMsg)
                                mStateHelper.showError()
                            } else {
                                val context = requireContext()
                                // The single shared toast is cancelled and replaced, so fast
                                // errors do not queue up. The application context keeps it from
                                // holding this fragment.
                                AppUtils.toast?.cancel()
                                val toast = Toast.makeText(context.applicationContext, errorMsg, Toast.LENGTH_SHORT)
                                AppUtils.toast = toast
                                toast?.setText(errorMsg)
                                AppUtils.toast?.show()
                            }
                        }

                        else -> {
                        }
                    }
                }.subscribe()
        )


        disposables.addAll(
            mViewModel.moreResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    loadMoreListener.setIsLoadMore(false)
                    // Results of further pages. The load-more flag is cleared first, so the scroll
                    // listener can ask again.
                    when (val state = result.state) {
                        // No further pages: paging stops and the footer shows the ended state.
                        EndState -> {
                            mStateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }

                        // New books are appended with the same prefix rule as the first page.
                        SuccessState -> result.data?.books?.let { books ->
                            controller.addBooks(books.map {
                                // Selected category id followed by the selected sort id
                                val prefixCode = "${mViewModel.categoryFilter?.first ?: ""}${mViewModel.sortFilter?.first ?: ""}"
                                return@map BookItem(it, prefixCode)
                            })
                        }

                        is ErrorState -> {
                            binding.genreListRefresh.isRefreshing = false
                            val errorMsg = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                            val context = requireContext()
                            AppUtils.toast?.cancel()
                            val toast = Toast.makeText(context.applicationContext, errorMsg, Toast.LENGTH_SHORT)
                            AppUtils.toast = toast
                            toast?.setText(errorMsg)
                            AppUtils.toast?.show()
                            // The footer shows the failure. The books already listed stay.
                            controller.showLoadMoreFailed()
                        }

                        else -> {
                        }
                    }
                }.subscribe()
        )


        disposables.add(
            mViewModel.searchFilterSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // New filter options clear both picks and their chips before the panel gets
                    // the data. No reload is made here.
                    if (it.state == SuccessState) {
                        binding.filterGroup.removeAllViews()
                        mViewModel.categoryFilter = null
                        mViewModel.sortFilter = null
                        it.data?.let { data ->
                            mFilterLayout.value.setData(data)
                        }
                    }
                }.subscribe()
        )
    }

    private lateinit var mStateHelper: StatusLayoutPresenter

    private val saViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9))[SensorsAnalyticsViewModel::class.java]
    }

    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    /**
     * Created on its first read in onViewCreated, after the list has its layout manager.
     */
    val loadMoreListener by lazy {
        GenreMoreScrollListener(this, binding.genreList.layoutManager ?: LinearLayoutManager(requireContext()))
    }

    val controller by lazy {
        GenreMoreController().apply {
            // bookId must be numeric: toInt throws NumberFormatException for any other string.
            setOnBookItemClickedListener { bookId: String, _: String?, _: String?, _: Int? ->
                ReaderActivity.open(requireContext(), bookId.toInt(), "genres")
            }

            // A tag tap is tracked under "genres" before the tag's book list opens.
            mFlItemClick = { tag, section ->
                SensorsAnalytics.trackViewTagsList(tag, "genres")
                TagBookListActivity.start(requireContext(), tag, section)
            }
        }
    }
}
