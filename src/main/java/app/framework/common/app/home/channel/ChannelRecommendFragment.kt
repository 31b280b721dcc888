/*
 * Shows a channel's recommended books in a 12-span grid with a refresh listener and paged loading
 * of further books, and sends exposure events to an analytics view model. The fragment reads two
 * subjects of ChannelRecommendViewModel on the main thread. stateSubject drives the title, the
 * page body and the loading, content and error layouts. eventSubject delivers extra pages of books
 * that the controller appends below. loadMoreRecommends marks the scroll listener busy, shows a
 * loading footer and asks the view model for more books; each eventSubject result clears that
 * flag, and an end result stops further paging.
 */
package app.framework.common.app.home.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.exclusive.ExclusiveClickListener
import app.framework.common.app.exclusive.ExclusiveViewModelFactory
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.genre.more.RefreshAction
import app.framework.common.app.home.HomeController
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.widgets.StatusLayoutPresenter
import app.ui.binding.RecyclerRefreshBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import factory.ViewModelFactory
import group.deny.english.injection.RepositoryProvider
import app.util.ViewFinder
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import result.EndState
import result.ErrorState
import result.LoadingState
import result.SuccessState

class ChannelRecommendFragment : BaseFragment<RecyclerRefreshBinding>(), ScreenAutoTracker {

    /**
     * newInstance writes the id under "channel_id" and channelId reads the same key, so the two
     * strings must stay equal.
     */
    companion object {
        @JvmStatic
        fun newInstance(channelId: String): ChannelRecommendFragment =
            ChannelRecommendFragment().apply { arguments = Bundle().apply { putString("channel_id", channelId) } }
    }

    /**
     * Assigned in onViewCreated before either subscription is made, so the subscribers can always
     * use it.
     */
    lateinit var mStateHelper: StatusLayoutPresenter

    /**
     * Created on first access, after the arguments are set, and scoped to this fragment, so every
     * later access returns the same instance built for this channel id.
     */
    val viewModel = lazy {
        ViewModelProvider(
            this,
            ExclusiveViewModelFactory(channelId.value, 2)
        ).get(ChannelRecommendViewModel::class.java)
    }

    /**
     * A missing arguments bundle or key falls back to an empty string instead of failing.
     */
    val channelId = lazy { arguments?.getString("channel_id") ?: "" }
    private val saViewModel = lazy { ViewModelProvider(this, ViewModelFactory(9))[SensorsAnalyticsViewModel::class.java] }
    private val epoxyVisibilityTracker = lazy { EpoxyVisibilityTracker() }
    /**
     * Built once per fragment instance, so its listeners are registered only once; every exposure
     * callback passes "channel" as the source.
     */
    private val channelController = lazy {
        HomeController("channel", RepositoryProvider.getLocaleTag()).apply {
            setOnEpoxyItemClickedListener(ExclusiveClickListener(this@ChannelRecommendFragment, 2))
            // Each change in a book item's visibility starts or cancels that item's show timer.
            setOnBookItemVisibleChangeListener { isVisible: Boolean, sensorData: ItemSensorData ->
                saViewModel.value.startOrCancelBookShowTimer(isVisible, "channel", sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId: String, isVisible: Boolean, position: Int ->
                saViewModel.value.startRecommendShowTimer(
                    recommendId,
                    "channel",
                    position,
                    isVisible
                )
            }

            setOnBannerVisibleChangeListener { bannerType: String, bannerId: String, bannerPosition: String, isVisible: Boolean, eventId: String, groupId: String ->
                saViewModel.value.startBannerShowTimer(
                    bannerType,
                    bannerId,
                    bannerPosition,
                    isVisible,
                    eventId,
                    groupId
                )
            }
        }
    }

    fun getChannelController(): HomeController {
        return channelController.value
    }

    /**
     * First read when it is added as a scroll listener, which happens after the grid is set on the
     * recycler view, so it gets that same layout manager; the new grid is only a fallback for a
     * recycler view with none set.
     */
    val loadMoreListener by lazy {
        ChannelRecommendLoadMoreListener(
            this@ChannelRecommendFragment,
            binding.recyclerView.layoutManager
                ?: GridLayoutManager(requireContext(), 12)
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, then given the empty-state image and text, plus an error
        // message with a retry click handler.
        mStateHelper = StatusLayoutPresenter(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(
                2131231358,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                ChannelClickListener(this@ChannelRecommendFragment, 0)
            )
        }

        binding.run {
            refreshLayout.setOnRefreshListener(RefreshAction(this@ChannelRecommendFragment, 1))
            // The toolbar's back button closes the whole host activity, not just this fragment.
            toolbar.setNavigationOnClickListener(View.OnClickListener { requireActivity().finish() })

            /* Recycler View 配置 */

            // 设置可见度追踪器曝光比例
            epoxyVisibilityTracker.value.partialImpressionThresholdPercentage = 75
            // The tracker must be attached for the controller's visibility callbacks to fire.
            epoxyVisibilityTracker.value.attach(recyclerView)
            recyclerView.setItemAnimator(null)
            // The controller's span lookup lets each model choose its width out of 12 spans; for
            // example, a model taking 4 spans fits three to a row.
            recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 12).apply {
                spanSizeLookup = getChannelController().spanSizeLookup
            })
            recyclerView.setAdapter(getChannelController().adapter)
            recyclerView.addItemDecoration(GenreSpacingDecoration(1))
            recyclerView.addOnScrollListener(loadMoreListener)
        }

        // hide() exposes the subject only as an Observable, so the fragment cannot push into it,
        // and observeOn moves view updates to the main thread.
        val subRecommend = viewModel.value.stateSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                when (val state = result.state) {
                    LoadingState -> mStateHelper.showLoading()
                    SuccessState -> {
                        val response = result.data
                        // A null response sets a null title.
                        binding.toolbar.title = response?.name
                        // When items is null, showContent is not called and the layout keeps its
                        // earlier state, but the refresh indicator is still stopped.
                        response?.items?.let { items ->
                            // Nothing in the channel itself: go straight to the load-more list
                            if (items.isEmpty()) {
                                loadMoreRecommends()
                            } else {
                                getChannelController().setHomePage(items)
                            }
                            mStateHelper.showContent()
                        }
                        // Stops the refresh spinner whether or not the response had items.
                        binding.refreshLayout.isRefreshing = false
                    }
                    is ErrorState -> {
                        binding.refreshLayout.isRefreshing = false
                        // Builds the shown text from the error's description and code.
                        val message = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                        mStateHelper.setErrorDesc(message)
                        mStateHelper.showError()
                    }
                    else -> {}
                }
            }
            .subscribe()
        addDisposables(subRecommend)

        // Each emission here answers one loadMoreRecommends request.
        val moreRecommends = viewModel.value.eventSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                loadMoreListener.setIsLoadMore(false)
                when (result.state) {
                    SuccessState -> result.data?.let { books ->
                        getChannelController().addMoreBooks(books, getString(R.string.home_guess_you_like_title))
                    }
                    EndState -> {
                        // After an end result the listener is told there is no more data, and the
                        // end footer replaces the loading one.
                        loadMoreListener.setHasMoreData(false)
                        getChannelController().showLoadMoreEnded()
                    }
                    is ErrorState -> getChannelController().showLoadMoreFailed()
                    else -> {}
                }
            }
            .subscribe()
        addDisposables(moreRecommends)
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The escaped dollar sign puts the literal key "$title" into the properties.
            put("\$title", "channel")
        }
    }

    override fun getScreenUrl(): String {
        return "channel"
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RecyclerRefreshBinding {
        // The layout is inflated without a parent, so the parent argument is not used.
        return RecyclerRefreshBinding.bind(inflater.inflate(R.layout.sub_recommend_fragment, null, false))
    }

    /**
     * Sets the busy flag before the request so the scroll listener does not fire a second request
     * while this one runs.
     */
    fun loadMoreRecommends() {
        loadMoreListener.setIsLoadMore(true)
        getChannelController().showLoadMore()
        // The controller's current getMoreBooksSize count is passed to the request.
        viewModel.value.requestMoreRecommends(getChannelController().getMoreBooksSize())
    }

}
