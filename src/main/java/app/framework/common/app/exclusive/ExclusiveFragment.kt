/*
 * Shows one channel's feed as a 12-span grid, with pull-to-refresh, paging for more recommended
 * books and exposure tracking. onViewCreated wires a HomeController's adapter and listeners into
 * the list. onFirstShow subscribes to the ExclusiveViewModel subjects on the main thread and
 * routes each Success, Loading, Error or End state to the controller, the status layout or a
 * toast. Visibility callbacks become SensorsAnalyticsViewModel timers tagged with channelName, and
 * the list's scroll offset is shared through MainViewModel.scrollState. onFirstShow reads
 * exclusiveController and loadMoreListener, which are lateinit and set only in onViewCreated, so
 * it must run after it.
 */
package app.framework.common.app.exclusive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.home.HomeController
import app.framework.common.app.home.HomeItemDecoration
import app.framework.common.app.main.MainViewModel
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.State
import factory.ViewModelFactory
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import app.util.ViewFinder
import io.reactivex.android.schedulers.AndroidSchedulers
import event.ScrollEvent
import app.ui.binding.HomePageBinding
import org.json.JSONObject
import app.model2.UpdateBookList
import result.EndState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import java.util.concurrent.TimeUnit

class ExclusiveFragment : BaseFragment<HomePageBinding>(), ScreenAutoTracker {

    /**
     * Empty when the argument is absent; only used to build the view model.
     */
    private val channelId: String by lazy {
        arguments?.getString("channel_id").orEmpty()
    }

    /**
     * Used as screen URL, tracking title, controller name and analytics tag; a name "news" gives
     * "channel_news", and a missing argument gives "channel_".
     */
    val channelName: String by lazy {
        arguments?.getString("channel_name").orEmpty().let { "channel_$it" }
    }

    /**
     * Keyed to this fragment rather than its view, so loaded data outlives a view rebuild.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ExclusiveViewModelFactory(channelId, 0))[ExclusiveViewModel::class.java]
    }

    /**
     * Shared with the activity, which is how scroll offsets and navigation clicks cross between
     * this page and the main screen.
     */
    private val mainViewModel: MainViewModel by activityViewModels { ViewModelFactory(13) }

    private val saViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9))[SensorsAnalyticsViewModel::class.java]
    }
    /**
     * Attached only between onResume and onPause, so impressions are counted only while the page
     * is in front.
     */
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    val runnable by lazy { ExclusiveModelBuildRunnable(this) }

    lateinit var mStateHelper: StatusLayoutPresenter

    lateinit var exclusiveController: HomeController

    var modelBuildListener: ExclusiveItem? = null

    lateinit var loadMoreListener: ExclusiveLoadMoreListener

    /**
     * Despite its name this holds the list's summed vertical scroll in pixels, not an item index:
     * dy of 120 then -200 gives 120, then max(0, -80) = 0.
     */
    var selectedPosition: Int = 0

    override fun getScreenUrl(): String = channelName


    /**
     * The key is the literal text "$title"; the backslash stops Kotlin string templating.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("\$title", channelName)
    }

    override fun onDestroyView() {
        // Scroll listeners are removed first so no late onScrolled writes an offset from a view
        // that is going away.
        binding.homePageList.clearOnScrollListeners()
        super.onDestroyView()
        // The controller's listeners capture this fragment and saViewModel; nulling them drops
        // those references.
        exclusiveController.setOnBannerVisibleChangeListener(null)
        exclusiveController.setOnBookItemFullVisibleChangeListener(null)
        exclusiveController.setOnBookItemVisibleChangeListener(null)
        exclusiveController.setOnEpoxyItemClickedListener(null)
        exclusiveController.setOnTopTagBookItemVisibleChangeListener(null)
        // A new view starts at the top, so the stored offset must match it.
        selectedPosition = 0
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(binding.homePageList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.attach(binding.homePageList)

        val rootView = binding!!.root
        // After the next layout, the visibility tracker looks at the rows again.
        OneShotPreDrawListener.add(rootView) { epoxyVisibilityTracker.requestVisibilityCheck() }

        // Re-announces this page's current offset as idle (state 0) so the activity's view follows
        // this page after switching back to it.
        mainViewModel.scrollState.setValue(ScrollEvent(0, selectedPosition))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry listener is installed here once; later errors only change the description
        // text.
        mStateHelper = StatusLayoutPresenter(binding.homePageState).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(R.drawable.ic_hint_nothing, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), ExclusiveRetryClickListener(this@ExclusiveFragment))
        }
        // An item counts as partially seen once 75% of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        exclusiveController = HomeController(channelName, RepositoryProvider.getLocaleTag()).apply {
            setOnEpoxyItemClickedListener(ExclusiveClickListener(this@ExclusiveFragment, 0))
            setOnBookItemVisibleChangeListener { alive, sensorData ->
                saViewModel.startOrCancelBookShowTimer(alive, channelName, sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, alive, number ->
                saViewModel.startRecommendShowTimer(recommendId, channelName, number, alive)
            }
            setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, alive, eventId, groupId ->
                saViewModel.startBannerShowTimer(bannerType, bannerId, bannerPosition, alive, eventId, groupId)
            }
            setOnTopTagBookItemVisibleChangeListener { alive, bookId, tag ->
                saViewModel.startOrCancelTopTagBookShowTimer(channelName, bookId, tag, alive)
            }

        }
        modelBuildListener = ExclusiveItem(this, 0)
        exclusiveController.addModelBuildListener(modelBuildListener!!)
        binding.homePageList.apply {
            // Without an animator, controller rebuilds swap rows at once instead of animating
            // changes.
            itemAnimator = null
            // The controller's span lookup decides how many of the 12 columns each model fills.
            layoutManager = GridLayoutManager(requireContext(), 12).apply {
                spanSizeLookup = exclusiveController.spanSizeLookup
            }
            adapter = exclusiveController.adapter
            addItemDecoration(HomeItemDecoration())
            loadMoreListener = ExclusiveLoadMoreListener(this@ExclusiveFragment, binding.homePageList.layoutManager ?: GridLayoutManager(requireContext(), 12))
            // Paging is driven by scrolling; loadMoreListener is the same object whose flags
            // loadMoreRecommends and the section subscription read.
            addOnScrollListener(loadMoreListener)
        }

        binding.homePageRefresh.setOnRefreshListener(ExclusiveRefreshListener(this))

        val backHelper = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list's offset goes to the activity's view model, which the tabs above follow.
                selectedPosition = maxOf(0, selectedPosition + dy)
                mainViewModel.scrollState.setValue(ScrollEvent(recyclerView.scrollState, selectedPosition))
            }
        }
        binding.homePageList.addOnScrollListener(backHelper)
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding = HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))


    override fun onFirstShow() {
        // Only errors are handled here, as a toast; other loading states are ignored.
        disposables.add(viewModel.loadingSubject.hide()
            .subscribe {
                val state = it.state
                if (state is ErrorState) AppUtils.showToast(requireContext(), ViewFinder.errorMessage(requireContext(), state.desc, state.code))
            })

        // topTagPosition is read at each emission, so the result lands on whichever tag the view
        // model currently points at.
        val disposeTopTag = viewModel.tagBooksSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when {
                    it.state == SuccessState -> {
                        exclusiveController.refreshTopTagBooks(State.SUCCESS, viewModel.topTagPosition, it.data!!)
                    }
                    it.state is ErrorState -> {
                        exclusiveController.refreshTopTagBooks(State.ERROR, viewModel.topTagPosition, ArrayList())
                    }
                    it.state == LoadingState -> {
                        exclusiveController.refreshTopTagBooks(State.LOADING, viewModel.topTagPosition, ArrayList())
                    }
                }
            }
            .subscribe()
        disposables.add(disposeTopTag)

        val disposeHomePage = viewModel.homeDataSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when {
                    it.state == SuccessState -> {
                        binding.homePageRefresh.isRefreshing = false
                        val list = it.data
                        // A successful but null result stops the refresh spinner and leaves the
                        // status layout as it was.
                        if (list == null) return@doOnNext
                        // An empty first page triggers paging at once, so recommended books can
                        // fill an otherwise blank list.
                        if (list.isEmpty()) {
                            loadMoreRecommends()
                        } else {
                            exclusiveController.setHomePage(list)
                        }
                        mStateHelper.showContent()
                    }
                    it.state == LoadingState -> {
                        mStateHelper.showLoading()
                    }
                    it.state is ErrorState -> {
                        binding.homePageRefresh.isRefreshing = false
                        val state = it.state as ErrorState
                        val text = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                        // The full-screen error shows only when nothing is displayed; otherwise a
                        // toast keeps the existing rows visible.
                        if (exclusiveController.adapter.itemCount == 0) {
                            mStateHelper.setErrorDesc(text)
                            mStateHelper.showError()
                        } else {
                            AppUtils.showToast(requireContext(), text)
                        }
                    }
                }
            }
            .subscribe()

        val disposeMoreBooks = viewModel.sectionSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Cleared for every state, so after a success or a failure the next scroll can ask
                // for another page.
                loadMoreListener.setIsLoadMore(false)
                when {
                    it.state == SuccessState -> {
                        // The payload is cast, so a non-UpdateBookList value would throw here.
                        val updateBookList: UpdateBookList? = it.data as UpdateBookList?
                        if (updateBookList != null) {
                            exclusiveController.addMoreBooks(updateBookList.books, updateBookList.title)
                        }
                    }
                    it.state == EndState -> {
                        // Marks the listener as having no more data and shows the end footer in
                        // the list.
                        loadMoreListener.setHasMoreData(false)
                        exclusiveController.showLoadMoreEnded()
                    }
                    it.state is ErrorState -> {
                        exclusiveController.showLoadMoreFailed()
                    }
                }
            }
            .subscribe()

        // throttleFirst lets the first click through and drops any more clicks within the next
        // second.
        val disposeRefresh = mainViewModel.navigationClicks().throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Only a value of 1 scrolls this page back to the top; other values are ignored
                // here.
                if (it == 1) {
                    binding.homePageList.smoothScrollToPosition(DEFAULT_POSITION)
                    // The offset is reset at once rather than summed during the smooth scroll, so
                    // the activity sees 0 immediately.
                    selectedPosition = DEFAULT_POSITION
                    mainViewModel.scrollState.setValue(ScrollEvent(0, selectedPosition))
                }
            }
            .subscribe()
        // Together with disposeTopTag and the loading subscription, every stream is held in
        // disposables.
        disposables.addAll(disposeHomePage, disposeMoreBooks, disposeRefresh)

    }

    /**
     * Requests the next page of recommended books, but not while one is already loading or after
     * the end was reached.
     */
    fun loadMoreRecommends() {
        if (exclusiveController.isLoadMore()) {
            return
        }
        if (!loadMoreListener.hasMoreToLoad()) {
            return
        }
        // The listener's flag is set before the request so scrolling cannot start a second one;
        // the section subscription clears it again.
        loadMoreListener.setIsLoadMore(true)
        exclusiveController.showLoadMore()
        // The count of books already added serves as the offset of the next page.
        viewModel.requestMoreRecommends(exclusiveController.getMoreBooksSize())
    }

    companion object {
        /**
         * Both the scroll target for a navigation click and the offset reported afterwards.
         */
        const val DEFAULT_POSITION = 0

        /** The page of one channel (FeaturedPagerAdapter's pages after the first). */
        @JvmStatic
        fun newInstance(channelId: String, channelName: String): ExclusiveFragment =
            ExclusiveFragment().apply {
                // These keys must match the ones read by the lazy channelId and channelName
                // properties.
                arguments = Bundle().apply {
                    putString("channel_id", channelId)
                    putString("channel_name", channelName)
                }
            }
    }
}
