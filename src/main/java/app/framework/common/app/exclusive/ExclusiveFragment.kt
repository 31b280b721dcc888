package app.framework.common.app.exclusive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.j_2
import androidx.core.view.g0_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.x_2
import app.framework.common.BaseFragment
import app.framework.common.app.home.ExposureTimerViewModel
import app.framework.common.app.home.HomeController
import app.framework.common.app.home.HomeItemDecoration
import app.framework.common.app.main.MainViewModel2
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.State
import d1.ViewModelFactory
import group.deny.app.util.AppUtils
import group.deny.english.injection.AppSettings
import io.reactivex.exceptions.c_2
import m2.ScrollState
import app.ui.binding.HomePageBinding
import org.json.JSONObject
import app.model2.UpdateBookList
import x9.EndState
import x9.ErrorState
import x9.LoadingState
import x9.SuccessState
import java.util.concurrent.TimeUnit

class ExclusiveFragment : BaseFragment<HomePageBinding>(), ScreenAutoTracker {

    private val channelId: String by lazy {
        arguments?.getString("channel_id").orEmpty()
    }

    val channelName: String by lazy {
        // For example, a channel_name of "news" gives "channel_news". This string is both the
        // screen URL and the analytics title.
        arguments?.getString("channel_name").orEmpty().let { "channel_$it" }
    }

    val mViewModel by lazy {
        ViewModelProvider(this, ExclusiveViewModelFactory(channelId, 0))[ExclusiveViewModel::class.java]
    }

    private val mainViewModel: MainViewModel2 by activityViewModels { ViewModelFactory(13) }

    private val saViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9))[ExposureTimerViewModel::class.java]
    }
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    private val runnable by lazy { ExclusiveModelBuildRunnable(this) }

    lateinit var mStateHelper: StatusLayoutPresenter

    lateinit var exclusiveController: HomeController

    var modelBuildListener: ExclusiveItem? = null

    lateinit var loadMoreListener: ExclusiveLoadMoreListener

    var selectedPosition: Int = 0

    override fun getScreenUrl(): String = channelName


    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("\$title", channelName)
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView, while binding is still read with !!. It drops the
        // load-more and other scroll listeners, which hold this fragment.
        binding!!.list.clearOnScrollListeners()
        super.onDestroyView()
        // The controller and presenter outlive the view until onViewCreated replaces them, so
        // their listeners are cleared here and exposure timers stop firing for a view that is
        // gone.
        mStateHelper.statusLayout = null
        exclusiveController.setOnBannerVisibleChangeListener(null)
        exclusiveController.setOnBookItemFullVisibleChangeListener(null)
        exclusiveController.setOnBookItemVisibleChangeListener(null)
        exclusiveController.setOnEpoxyItemClickedListener(null)
        exclusiveController.setOnTopTagBookItemVisibleChangeListener(null)
        // This is reset so that onResume after the view is recreated publishes position 0, not the
        // old one.
        selectedPosition = 0
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.c(binding!!.list)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.a(binding!!.list)

        val rootView = binding!!.root
        g0_2.a(rootView, j_2(rootView, this, 16))

        // mainViewModel is activity-scoped, so this page's position is republished to the shared
        // state each time it resumes.
        mainViewModel.scrollState.i(ScrollState(0, selectedPosition))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mStateHelper = StatusLayoutPresenter(binding!!.state).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(R.drawable.ic_hint_nothing, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), ExclusiveRetryClickListener(this@ExclusiveFragment))
        }
        epoxyVisibilityTracker.k = 75
        exclusiveController = HomeController(channelName, AppSettings.localeTag).apply {
            setOnEpoxyItemClickedListener(ExclusiveClickListener(this@ExclusiveFragment, 0))
            setOnBookItemVisibleChangeListener { alive, sensorData ->
                saViewModel.startOrCancelBookShowTimer(alive, channelName, sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, alive, number ->
                saViewModel.startOrCancelRecommendShowTimer(recommendId, channelName, number, alive)
            }
            setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, alive, eventId, groupId ->
                saViewModel.startOrCancelBannerShowTimer(bannerType, bannerId, bannerPosition, alive, eventId, groupId)
            }
            setOnTopTagBookItemVisibleChangeListener { alive, bookId, tag ->
                saViewModel.startOrCancelTopTagBookShowTimer(channelName, bookId, tag, alive)
            }

        }
        modelBuildListener = ExclusiveItem(this, 0)
        exclusiveController.addModelBuildListener(modelBuildListener!!)
        binding!!.list.apply {
            // With no item animator, controller rebuilds change the list without item animations.
            itemAnimator = null
            // There are 12 spans per row, and the controller's lookup picks each item's width. An
            // item with 4 spans fills a third of a row.
            layoutManager = GridLayoutManager(requireContext(), 12).apply {
                spanSizeLookup = exclusiveController.getSpanSizeLookup()
            }
            adapter = exclusiveController.getAdapter()
            addItemDecoration(HomeItemDecoration())
            // The fallback grid is used only if the list has no layout manager. It was set just
            // above, so the list's own manager is passed.
            loadMoreListener = ExclusiveLoadMoreListener(this@ExclusiveFragment, binding!!.list.layoutManager ?: GridLayoutManager(requireContext(), 12))
            addOnScrollListener(loadMoreListener)
        }

        binding!!.refresh.setOnRefreshListener(ExclusiveRefreshListener(this))

        val backHelper = x_2(this, 1)
        binding!!.list.addOnScrollListener(backHelper)
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding = HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))


    override fun onFirstShow() {
        disposables.c(mViewModel.loadingSubject.hide()
            .subscribe {
                if (it.state is ErrorState) AppUtils.toast(requireContext(), c_2.h(requireContext(), it.state.error, it.state.index))
            })

        val disposeTopTag = mViewModel.tagBooksSubject.hide()
            .doOnNext {
                when {
                    it.state == SuccessState -> {
                        // A SuccessState must carry data, or this !! throws.
                        exclusiveController.refreshTopTagBooks(State.SUCCESS, mViewModel.topTagPosition, it.data!!)
                    }
                    it.state is ErrorState -> {
                        exclusiveController.refreshTopTagBooks(State.ERROR, mViewModel.topTagPosition, ArrayList())
                    }
                    it.state == LoadingState -> {
                        exclusiveController.refreshTopTagBooks(State.LOADING, mViewModel.topTagPosition, ArrayList())
                    }
                }
            }
            .subscribe()
        disposables.c(disposeTopTag)

        val disposeHomePage = mViewModel.homeDataSubject.hide().c(pc.c_2.a())
            .doOnNext {
                when {
                    it.state == SuccessState -> {
                        binding!!.refresh.isRefreshing = false
                        val list = it.data
                        // If success carries null data, refreshing stops but the status layout is
                        // left as it was.
                        if (list == null) return@doOnNext
                        // An empty home page goes straight to paging recommendations and still
                        // switches to content.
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
                        binding!!.refresh.isRefreshing = false
                        val text = c_2.h(requireContext(), it.state.error, it.state.index)
                        // When the adapter's i is 0, the error replaces the page. Otherwise the
                        // shown content stays and the error is only toasted.
                        if (exclusiveController.getAdapter().i == 0) {
                            mStateHelper.setErrorDesc(text)
                            mStateHelper.showError()
                        } else {
                            AppUtils.toast(requireContext(), text)
                        }
                    }
                }
            }
            .subscribe()

        val disposeMoreBooks = mViewModel.sectionSubject.hide()
            .doOnNext {
                // The flag is cleared on every emission, errors included, so the next scroll can
                // request again.
                loadMoreListener.setIsLoadMore(false)
                when {
                    it.state == SuccessState -> {
                        val updateBookList: UpdateBookList? = it.data as UpdateBookList?
                        if (updateBookList != null) {
                            exclusiveController.addMoreBooks(updateBookList.books, updateBookList.total)
                        }
                    }
                    it.state == EndState -> {
                        // After EndState, hasMoreToLoad is false, so loadMoreRecommends returns
                        // early from then on.
                        loadMoreListener.setHasMoreData(false)
                        exclusiveController.showLoadMoreEnded()
                    }
                    it.state is ErrorState -> {
                        exclusiveController.showLoadMoreFailed()
                    }
                }
            }
            .subscribe()

        val disposeRefresh = mainViewModel.clickNavigation().f(1000, TimeUnit.MICROSECONDS).c(pc.c_2.a())
            .doOnNext {
                // Only the value 1 acts. The list jumps to DEFAULT_POSITION and the shared scroll
                // state is updated to match.
                if (it == 1) {
                    binding!!.list.t0(DEFAULT_POSITION)
                    selectedPosition = DEFAULT_POSITION
                    mainViewModel.scrollState.i(ScrollState(0, selectedPosition))
                }
            }
            .subscribe()
        disposables.d(disposeHomePage, disposeMoreBooks, disposeRefresh)

    }

    /**
     * This does nothing while the controller is already loading or the listener reports no more
     * data. The offset is the count already added: with 20 books loaded, it passes 20.
     */
    fun loadMoreRecommends() {
        if (exclusiveController.isLoadMore()) {
            return
        }
        if (!loadMoreListener.hasMoreToLoad()) {
            return
        }
        // The listener flag and the controller's footer are both set before the request. The
        // sectionSubject handler clears the flag on any result.
        loadMoreListener.setIsLoadMore(true)
        exclusiveController.showLoadMore()
        mViewModel.requestMoreRecommends(exclusiveController.getMoreBooksSize())
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
