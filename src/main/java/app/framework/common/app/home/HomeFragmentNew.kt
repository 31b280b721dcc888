/*
 * Shows the home feed: an Epoxy HomeController drives a 12-span grid RecyclerView, and RxJava
 * subjects on HomeViewModel feed it once onFirstShow has subscribed to them on the main thread.
 * Taps on list items come back through dispatchAction as integer action codes, which open screens,
 * follow links through AccessChecker or ask the view model for more data. Visibility callbacks
 * from the controller and from EpoxyVisibilityTracker start and stop exposure timers in the
 * analytics view models. mStateHelper, homeController and loadMoreListener are lateinit and set in
 * onViewCreated, so any handler that uses them needs that to have run first; the summed scroll
 * offset is published to MainViewModel.scrollState.
 */
package app.framework.common.app.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.app.exclusive.ExclusiveClickListener
import app.framework.common.app.exclusive.ExclusiveItem
import app.framework.common.app.genre.more.GenreMoreActivity
import app.framework.common.app.home.tag.TagBookListActivity
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.main.MainViewModel
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.StatusLayoutPresenter
import app.model2.Banner
import app.model2.BannerItem
import app.model2.Book
import app.model2.GenreItem
import app.model2.PersonalizedBook
import app.model2.RankTitle
import app.model2.SearchBook
import app.model2.StoreRecommend
import app.ui.binding.HomePageBinding
import app.util.ViewFinder
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.elritix.domain.model.State
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import dialog.LoadingDialog
import event.ScrollEvent
import factory.ViewModelFactory
import group.deny.app.analytics.ExposureViewModel
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import result.EndState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import router.AccessChecker
import router.RouterConfig
import java.util.concurrent.TimeUnit

/**
 * ScreenAutoTracker gets the screen name from getScreenUrl and the page properties from
 * getTrackProperties.
 */
class HomeFragmentNew :
    BaseFragment<HomePageBinding>(),
    ScreenAutoTracker {
    /**
     * Running vertical offset of the list in pixels, summed from each onScrolled dy and never
     * below 0. It is reset to 0 when the view is destroyed and when the home navigation item is
     * tapped.
     */
    var scrollPosition = 0

    /**
     * 首页视图 ViewModel
     */
    val homeViewModel: HomeViewModel by lazy {
        // Reading newUser here also forces that lazy value, and both need requireContext, so the
        // first access to homeViewModel must come while the fragment is attached.
        val newUser = this.newUser
        val requireContext = requireContext()
        // If the package lookup fails, the install time falls back to now, which makes the app
        // count as freshly installed.
        val firstInstallTime =
            try {
                requireContext.packageManager.getPackageInfo(requireContext.packageName, 0).firstInstallTime
            } catch (e2: PackageManager.NameNotFoundException) {
                e2.printStackTrace()
                System.currentTimeMillis()
            }
        // The view model is scoped to this fragment, so the factory and its two arguments are used
        // only when no HomeViewModel exists yet in this fragment's store.
        ViewModelProvider(this, HomeViewModelFactory(newUser, firstInstallTime)).get(HomeViewModel::class.java)
    }

    /**
     * Receives show and hide timers for books, recommends, banners and top tag books from the
     * controller listeners set in onViewCreated.
     */
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9)).get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Gets book show timers alongside saViewModel, plus the id of every book opened through action
     * 1.
     */
    private val perViewModel: HomeViewModel2 by lazy {
        ViewModelProvider(this, ViewModelFactory(8)).get(HomeViewModel2::class.java)
    }

    /**
     * Collects exposure records for individual item views, both full-visibility recommend
     * exposures and plain item exposures.
     */
    private val saExposureViewModel: ExposureViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(1)).get(ExposureViewModel::class.java)
    }

    /**
     * 所属 Activity 内的共享内容 ViewModel
     */
    private val mainViewModel: MainViewModel by activityViewModels { ViewModelFactory(13) }

    /**
     * Attached in onResume and detached in onPause, so impressions are only counted while the
     * fragment is resumed.
     */
    val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    val runnable: HomeRefreshRunnable by lazy { HomeRefreshRunnable(this) }

    lateinit var mStateHelper: StatusLayoutPresenter

    lateinit var homeController: HomeController

    lateinit var loadMoreListener: HomeScrollListener

    private val mLoadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            setMessage(getString(R.string.loading_message))
        }
    }

    // 1 when the app was installed less than a day ago, else 0
    private val newUser by lazy {
        val context = requireContext()
        val firstInstallTime =
            try {
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e2: PackageManager.NameNotFoundException) {
                e2.printStackTrace()
                System.currentTimeMillis()
            }
        // Example: installed at T and opened at T + 3,600,000 ms (one hour), the test T +
        // 3,600,000 < T + 86,400,000 holds, so the value is 1. At T + 90,000,000 it fails and the
        // value is 0.
        if (System.currentTimeMillis() < firstInstallTime + 86400000) 1 else 0
    }

    /**
     * Scroll listeners are removed while binding is still usable, before super.onDestroyView runs.
     */
    override fun onDestroyView() {
        binding.homePageList.clearOnScrollListeners()
        super.onDestroyView()
        // Each controller listener captures this fragment and its view models; clearing them stops
        // callbacks into a fragment whose view is gone.
        homeController.setOnBookItemVisibleChangeListener(null)
        homeController.setOnBannerVisibleChangeListener(null)
        homeController.setOnBookItemFullVisibleChangeListener(null)
        homeController.setOnEpoxyItemClickedListener(null)
        homeController.setOnTopTagBookItemVisibleChangeListener(null)
        homeController.setOnSensorBookItemFullVisibleChangeListener(null)
        homeController.setOnSensorBookItemVisibleChangeListener(null)
        // A rebuilt view starts at the top, so the stored offset must start at 0 too.
        scrollPosition = 0
    }

    override fun onPause() {
        super.onPause()
        // Once detached, rows that scroll or stay on screen while paused are not counted as
        // impressions.
        epoxyVisibilityTracker.detach(binding.homePageList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.attach(binding.homePageList)
        val constraintLayout = binding.root
        // After the next layout, the visibility tracker looks at the rows again.
        OneShotPreDrawListener.add(constraintLayout) { epoxyVisibilityTracker.requestVisibilityCheck() }
        // State 0 equals RecyclerView.SCROLL_STATE_IDLE, so on resume the activity gets the saved
        // offset as a resting position.
        mainViewModel.scrollState.setValue(ScrollEvent(0, scrollPosition))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is bound to the view lifecycle and gets its empty image and text and its
        // retry handler before any data arrives.
        mStateHelper =
            StatusLayoutPresenter(binding.homePageState).apply {
                bindLifecycle(viewLifecycleOwner)
                setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
                showErrorWithRetry(getString(R.string.something_went_wrong), HomeRetryClickListener(this@HomeFragmentNew))
            }

        // A row counts as partly seen once 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        homeController =
            HomeController(screenUrl, RepositoryProvider.getLocaleTag()).apply {
                setOnEpoxyItemClickedListener(
                    ExclusiveClickListener(
                        this@HomeFragmentNew,
                        1,
                    ),
                )
                // One book visibility change drives two timers, one in each analytics view model,
                // under the same "home" page name.
                setOnBookItemVisibleChangeListener { isShow, sensorData ->
                    saViewModel.startOrCancelBookShowTimer(isShow, "home", sensorData)
                    perViewModel.startOrCancelBookShowTimer(isShow, "home", sensorData)
                }
                setOnBookItemFullVisibleChangeListener { recommendId, isShow, position ->
                    saViewModel.startRecommendShowTimer(recommendId, "home", position, isShow)
                }
                setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, isShow, eventId, groupId ->
                    saViewModel.startBannerShowTimer(bannerType, bannerId, bannerPosition, isShow, eventId, groupId)
                }
                setOnTopTagBookItemVisibleChangeListener { isShow, bookId, tag ->
                    saViewModel.startOrCancelTopTagBookShowTimer("home", bookId, tag, isShow)
                }
                // These two listeners pass the item view itself, which ExposureViewModel uses to
                // record the exposure.
                setOnSensorBookItemFullVisibleChangeListener { view, sensorsData ->
                    saExposureViewModel.addRecommendExposure(view, "home", sensorsData)
                }
                setOnSensorBookItemVisibleChangeListener { view, sensorsData ->
                    saExposureViewModel.addItemExposure(view, "home", sensorsData)
                }
            }
        // The ExclusiveItem is registered as a model build listener on the controller and kept in
        // modelBuildListener.
        modelBuildListener =
            ExclusiveItem(
                this,
                1,
            ).apply {
                homeController.addModelBuildListener(this)
            }
        binding.homePageList.apply {
            // With no item animator, controller rebuilds change rows without animation.
            itemAnimator = null
            // The row is 12 spans wide and the controller's spanSizeLookup sets each model's
            // width; for example, a model sized 4 takes a third of a row.
            layoutManager = GridLayoutManager(requireContext(), 12).apply { spanSizeLookup = homeController.spanSizeLookup }
            adapter = homeController.adapter
            addItemDecoration(HomeItemDecoration())
            // layoutManager was assigned just above, so the scroll listener gets that same grid.
            loadMoreListener =
                HomeScrollListener(
                    this@HomeFragmentNew,
                    layoutManager ?: GridLayoutManager(requireContext(), 12),
                )
            addOnScrollListener(loadMoreListener)
        }
        binding.homePageRefresh.run {
            // Pull-to-refresh is handled by HomeRefreshListener. The banner handler in onFirstShow
            // turns the spinner off on both success and error.
            setOnRefreshListener(HomeRefreshListener(this@HomeFragmentNew))
        }
        binding.homePageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list's offset goes to the activity's view model, which the tabs above follow.
                scrollPosition = maxOf(0, scrollPosition + dy)
                mainViewModel.scrollState.setValue(ScrollEvent(recyclerView.scrollState, scrollPosition))
            }
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 665 together with RESULT_OK reloads the page. lastData is emptied
        // before requestHomeData(true) is called.
        if (requestCode == 665 && resultCode == Activity.RESULT_OK) {
            homeViewModel.lastData.clear()
            homeViewModel.requestHomeData(true)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): HomePageBinding = HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))

    /**
     * "home" is also the screenUrl passed to the controller, the page title property and every
     * item click tracked below.
     */
    override fun getScreenUrl(): String = "home"

    /**
     * The backslash keeps Kotlin from reading $title as a template, so the key is the literal
     * "$title".
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", screenUrl)

    override fun onFirstShow() {
        // This stream only raises a toast for ErrorState; every other state is ignored.
        val error =
            homeViewModel.tagSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                when (val state = event.state) {
                    is ErrorState -> {
                        val msg = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                        AppUtils.showToast(requireContext(), msg)
                    }
                    else -> {}
                }
            }

        // Each state is mapped to the controller's State for the row at
        // homeViewModel.topTagPosition. SuccessState must carry a list, because the !! throws
        // NullPointerException on null data; error and loading pass an empty list.
        val topTagBookResult =
            homeViewModel.tagBooksSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    val state = result.state
                    if (state == SuccessState) {
                        homeController.refreshTopTagBooks(
                            State.SUCCESS,
                            homeViewModel.topTagPosition,
                            result.data!! as List<SearchBook>,
                        )
                    } else if (state is ErrorState) {
                        homeController.refreshTopTagBooks(State.ERROR, homeViewModel.topTagPosition, arrayListOf())
                    } else if (state == LoadingState) {
                        homeController.refreshTopTagBooks(State.LOADING, homeViewModel.topTagPosition, arrayListOf())
                    }
                }.subscribe()

        val homePage =
            homeViewModel.bannerSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    when (val state = result.state) {
                        SuccessState -> {
                            // Success and error both stop the refresh spinner; loading does not
                            // touch it.
                            binding.homePageRefresh.isRefreshing = false
                            (result.data as List<StoreRecommend>?)?.let {
                                // An empty page does not replace the list; it starts a load-more
                                // instead. Content is shown whenever data is non-null, and null
                                // data leaves the screen as it was.
                                if (it.isEmpty()) {
                                    requestMoreRecommends()
                                } else {
                                    homeController.setHomePage(it)
                                }
                                mStateHelper.showContent()
                            }
                        }
                        LoadingState -> {
                            mStateHelper.showLoading()
                        }
                        is ErrorState -> {
                            binding.homePageRefresh.isRefreshing = false
                            val msg = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                            // The full-screen error only appears while the list has no rows;
                            // otherwise the current content stays and the message becomes a toast.
                            if (homeController.adapter.itemCount == 0) {
                                mStateHelper.setErrorDesc(msg)
                                mStateHelper.showError()
                            } else {
                                AppUtils.showToast(requireContext(), msg)
                            }
                        }
                        else -> {
                        }
                    }
                }.subscribe()

        val personalized =
            homeViewModel.personalized.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Each personalized emission goes straight to the controller to replace its
                    // personalized book section.
                    homeController.changePersonalizedBook(it)
                }.subscribe()

        val moreRecommends =
            homeViewModel.rankingSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { event ->
                    loadMoreListener.setIsLoadMore(false)
                    when {
                        event.state == SuccessState -> {
                            (event.data as List<Book>?)?.let {
                                val title = getString(R.string.home_guess_you_like_title)
                                homeController.addMoreBooks(it, title)
                            }
                        }
                        // EndState turns further loading off in the scroll listener, so
                        // requestMoreRecommends returns early from then on.
                        event.state == EndState -> {
                            loadMoreListener.setHasMoreData(false)
                            homeController.showLoadMoreEnded()
                        }
                        event.state is ErrorState -> {
                            homeController.showLoadMoreFailed()
                        }
                    }
                }.subscribe()
        // homeSubject is subscribed with an empty handler; the subscription is still added to
        // disposables.
        val userNotification =
            homeViewModel.homeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            }
        val clickNavigation =
            mainViewModel.navigationClicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { index ->
                    if (index != null && index == 1) {
                        binding.homePageList.smoothScrollToPosition(0)
                        scrollPosition = 0
                        mainViewModel.scrollState.setValue(ScrollEvent(0, scrollPosition))
                    }
                }.subscribe()
        // All seven subscriptions are collected in the disposables container from BaseFragment.
        disposables.addAll(
            error,
            homePage,
            userNotification,
            moreRecommends,
            clickNavigation,
            topTagBookResult,
            personalized,
        )
    }

    /**
     * Starts one page of extra recommendations. The rankingSubject handler in onFirstShow clears
     * the flag set here when the result arrives.
     */
    fun requestMoreRecommends() {
        // Nothing is sent while a load is running or after EndState, so repeated scroll callbacks
        // cannot stack requests.
        if (homeController.isLoadMore()) {
            return
        }
        if (!loadMoreListener.hasMoreToLoad()) {
            return
        }
        loadMoreListener.setIsLoadMore(true)
        homeController.showLoadMore()
        // The current count is the offset; with 20 extra books already shown, the call is
        // requestMoreRecommends(20).
        homeViewModel.requestMoreRecommends(homeController.getMoreBooksSize())
    }

    /**
     * 界面动作事件总线分发
     */
    fun dispatchAction(
        action: Int,
        data: Any?,
        sensorsData: ItemSensorData?,
    ) {
        // Each branch checks the outer type of data and returns quietly on a mismatch. Values
        // inside a Pair are cast with as, so a pair holding other types throws ClassCastException.
        when (action) {
            0 -> {
                if (data != null && data is String) {
                    // If AccessChecker cannot open the link, the login screen opens instead, with
                    // source_page "home".
                    if (AccessChecker().navigate(requireContext(), data, "home")) return
                    val intent = LoginActivity.createIntent(requireContext())
                    intent.putExtra("source_page", "home")
                    startActivity(intent)
                }
            }
            1 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                // The pair's first element must be a Book; its id goes to a string for tracking
                // and back to an Int for the reader.
                val bookId = (data.first as Book).id.toString()
                ReaderActivity.start(requireContext(), bookId.toInt(), source = "home")

                // Missing sensor data gives index 0 for both positions and null for the other
                // fields.
                SensorsAnalytics.trackItemClick(
                    sensorsData?.indexInGroup ?: 0,
                    sensorsData?.indexInPage ?: 0,
                    sensorsData?.recommendId,
                    screenUrl,
                    null,
                    bookId,
                    sensorsData?.rankId,
                    sensorsData?.rankingScope,
                    sensorsData?.dataId,
                )
                perViewModel.send(bookId)
            }
            6 -> {
                // Both banner types try the link first, then track the click, and open the login
                // screen only if navigation failed. A BannerItem has no event or group id, so
                // empty strings are sent.
                if (data is BannerItem) {
                    val bo = AccessChecker().navigate(requireContext(), data.link, "home")
                    SensorsAnalytics.trackBannerClick(data.id, data.position, "", "")
                    if (!bo) {
                        val intent = LoginActivity.createIntent(requireContext())
                        intent.putExtra("source_page", "home")
                        startActivity(intent)
                    }
                }
                if (data is Banner) {
                    val bo = AccessChecker().navigate(requireContext(), data.link, "home")
                    SensorsAnalytics.trackBannerClick(data.id, data.position, data.eventId, data.groupId)
                    if (!bo) {
                        val intent = LoginActivity.createIntent(requireContext())
                        intent.putExtra("source_page", "home")
                        startActivity(intent)
                    }
                }
            }
            // Same as the Banner case of action 6, but any other type is ignored.
            7 -> {
                if (data == null) {
                    return
                }
                if (data !is Banner) {
                    return
                }
                val bo = AccessChecker().navigate(requireContext(), data.link, "home")
                SensorsAnalytics.trackBannerClick(data.id, data.position, data.eventId, data.groupId)
                if (!bo) {
                    val intent = LoginActivity.createIntent(requireContext())
                    intent.putExtra("source_page", "home")
                    startActivity(intent)
                }
            }
            8 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                // The pair holds two strings: the first is tracked and opens the tag list, and the
                // second is passed on to TagBookListActivity.
                SensorsAnalytics.trackViewTagsList(data.first as String, "home")
                TagBookListActivity.start(requireContext(), data.first as String, data.second as String)
            }
            9 -> {
                if (data == null) {
                    return
                }
                if (data !is String) {
                    return
                }
                // The navigation result is ignored here, so a failed link has no login fallback.
                AccessChecker().navigate(requireContext(), data, "home")
            }
            10 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                val first = data.first
                if (first != null && first is String) {
                    // Only a String in the pair's first slot is followed, also without a login
                    // fallback.
                    AccessChecker().navigate(requireContext(), first, "home")
                }
            }
            12 -> {
                if (data !is GenreItem) {
                    return
                }
                val tagId = data.id
                // The genre id is turned into a string both for the genre screen and for tracking.
                GenreMoreActivity.start(requireContext(), data.name, tagId.toString())
                SensorsAnalytics.trackViewGenres(tagId.toString())
            }
            13 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                val second = data.second
                if (second != null) {
                    // The position is stored before the request, and the tagBooksSubject handler
                    // reads topTagPosition when it updates the row.
                    homeViewModel.topTagPosition = second as Int
                }
                val first = data.first
                if (first != null) {
                    homeViewModel.requestTagBooksResult(first as String)
                }
            }
            14 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                // The pair holds a SearchBook and a link string; the reader opens with source
                // "tag_books".
                var tagData = data.first as SearchBook
                val bookId = tagData.id.toString()
                ReaderActivity.start(requireContext(), bookId.toInt(), source = "tag_books")
                val queryParameter = (data.second as String).trim().toUri().getQueryParameter("keyword") ?: ""
                SensorsAnalytics.trackTagBookClick("home", bookId, queryParameter)
            }
            15 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                val first = data.first
                // Only a first value equal to 141 triggers a request, which uses
                // homeViewModel.appLink. Here the request goes out before topTagPosition is
                // updated.
                if (first != null && first == 141) {
                    homeViewModel.requestTagBooksResult(homeViewModel.appLink)
                    val second = data.second
                    if (second != null) {
                        homeViewModel.topTagPosition = second as Int
                    }
                }
            }
            17 -> {
                if (data !is RankTitle) return
                // Example: a RankTitle with id 5 gives "<internalSchema>://ranking?rank_id=5".
                AccessChecker().navigate(requireContext(), "${RouterConfig.internalSchema}://ranking?rank_id=${data.id}", "home")
            }
            18 -> {
                if (data !is Pair<*, *>) {
                    return
                }
                val (first, second) = data
                // Only a pair of an Int and a RankTitle is accepted; the title's id is sent along
                // with the Int.
                if (first is Int && second is RankTitle) {
                    homeViewModel.requestRankingList(first, second.id)
                }
            }
            19 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                val (first, store) = data
                // Only a pair of an Int and a StoreRecommend asks the view model for the next page
                // of that ranking.
                if (first is Int && store is StoreRecommend) {
                    homeViewModel.requestNextPageRankingList(first, store)
                }
            }
            22, 23 -> {
                if (data == null) {
                    return
                }
                if (data !is Pair<*, *>) {
                    return
                }
                // The pair holds the book id as a String and its ItemSensorData. Unlike action 1,
                // the id is not sent to perViewModel.
                val bookId = data.first as String
                ReaderActivity.start(requireContext(), bookId.toInt(), source = "home")
                val itemSensorData = data.second as ItemSensorData
                SensorsAnalytics.trackItemClick(
                    itemSensorData.indexInGroup,
                    itemSensorData.indexInPage,
                    itemSensorData.recommendId,
                    screenUrl,
                    null,
                    bookId,
                    itemSensorData.rankId,
                    itemSensorData.rankingScope,
                    itemSensorData.dataId,
                )
            }
            24 -> {
                if (data == null) {
                    return
                }
                if (data !is String) {
                    return
                }
                // The string is handed to the view model unchanged.
                homeViewModel.changePersonalizedData(data)
            }
        }
    }

    /**
     * Set in onViewCreated to the ExclusiveItem that is registered with homeController as a model
     * build listener.
     */
    lateinit var modelBuildListener: ExclusiveItem
}
