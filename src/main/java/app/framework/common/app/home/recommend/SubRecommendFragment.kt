/*
 * Shows one recommend block as an Epoxy grid. The view model, keyed by the recommend id from the
 * arguments, emits ApiResult states. onViewCreated wires the status layout, grid, refresh and
 * toolbar, then maps each state to loading, to content with its title and items, or to an error
 * message. The controller reports item and banner visibility to an analytics view model that times
 * impressions.
 */
package app.framework.common.app.home.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.exclusive.ExclusiveClickListener
import app.framework.common.app.feedback.detail.FeedBackDetailViewModelFactory
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.genre.more.RefreshAction
import app.framework.common.app.home.HomeController
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.tibok.app.R
import app.ui.binding.RecyclerRefreshBinding
import factory.ViewModelFactory
import group.deny.english.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ViewFinder
import result.ErrorState
import result.LoadingState
import result.SuccessState

class SubRecommendFragment : BaseFragment<RecyclerRefreshBinding>() {

	/**
	 * Set in onViewCreated; the state observer depends on it, so it must not be read before then.
	 */
	lateinit var mStateHelper: StatusLayoutPresenter

	/**
	 * A Lazy rather than a delegate, so callers use .value. First access reads mRecommendId, so
	 * the arguments must already be set.
	 */
	val viewModel = lazy {
		val intValue = mRecommendId
		ViewModelProvider(this, FeedBackDetailViewModelFactory(intValue, 2)).get(SubRecommendViewModel::class.java)
	}

	/**
	 * Gives -1 when no arguments were set. A bundle without the key gives getInt's default of 0
	 * instead.
	 */
	private val mRecommendId by lazy {
		val arguments = arguments
		(arguments?.getInt("recommend_id") ?: -1)
	}

	private val saViewModel: SensorsAnalyticsViewModel by lazy {
		ViewModelProvider(this, ViewModelFactory(9)).get(SensorsAnalyticsViewModel::class.java)
	}

	private val epoxyVisibilityTracker by lazy {
		EpoxyVisibilityTracker()
	}

	/**
	 * Built on first use. Its listeners forward book, full-visibility and banner visibility
	 * changes to saViewModel timers, and the book timers are tagged as channel.
	 */
	private val channelController: HomeController by lazy {
		this@SubRecommendFragment.let { fragment ->
			HomeController("subRecommend", RepositoryProvider.getLocaleTag()).apply {
				setOnEpoxyItemClickedListener(ExclusiveClickListener(fragment, 3))
				setOnBookItemVisibleChangeListener { visible, sensorData ->
					saViewModel.startOrCancelBookShowTimer(visible, "channel", sensorData)
				}
				setOnBookItemFullVisibleChangeListener { recommendId, visible, index ->
					saViewModel.startRecommendShowTimer(recommendId, "channel", index, visible)
				}
				setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, visible, eventId, groupId ->
					saViewModel.startBannerShowTimer(bannerType, bannerId, bannerPosition, visible, eventId, groupId)
				}
			}
		}
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		val helper = StatusLayoutPresenter(binding!!.statusLayout)
		helper.bindLifecycle(viewLifecycleOwner)
		helper.setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
		helper.showErrorWithRetry(getString(R.string.something_went_wrong), RecommendClickListener(this, 0))
		mStateHelper = helper

		// An item counts as partly seen once 75 percent of it is on screen.
		epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
		epoxyVisibilityTracker.attach(binding.recyclerView)

		// The grid has twelve spans, and the controller's lookup sets each model's width. For
		// example, a model taking 4 spans fits three to a row.
		val gridLayoutManager = GridLayoutManager(requireContext(), 12)
		gridLayoutManager.spanSizeLookup = channelController.spanSizeLookup

		binding!!.apply {
			recyclerView.setLayoutManager(gridLayoutManager)
			recyclerView.setAdapter(channelController.adapter)
			recyclerView.addItemDecoration(GenreSpacingDecoration(4))
			refreshLayout.setOnRefreshListener(RefreshAction(this@SubRecommendFragment, 4))
			toolbar.setNavigationOnClickListener(RecommendClickListener(this@SubRecommendFragment, 1))
		}

		// Subscribes once per created view and is registered through addDisposables. Results move
		// to the main thread before they touch any views.
		addDisposables(
			viewModel.value.stateSubject.hide()
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext { result ->
					when (val state = result.state) {
						LoadingState -> mStateHelper.showLoading()
						SuccessState -> {
							val data = result.data
							// When data is null, the title is set to null and the controller keeps
							// its old items, but the content is still shown.
							binding.toolbar.setTitle(data?.name)
							data?.items?.let { channelController.setHomePage(it) }
							mStateHelper.showContent()
							binding!!.refreshLayout.setRefreshing(false)
						}
						is ErrorState -> {
							// Stops the refresh spinner first, then builds the error text from the
							// state's description and code.
							binding!!.refreshLayout.setRefreshing(false)
							val message = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
							mStateHelper.setErrorDesc(message)
							mStateHelper.showError()
						}
						else -> {}
					}
				}
				.subscribe()
		)
	}

	override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RecyclerRefreshBinding {
		val viewBinding = RecyclerRefreshBinding.bind(inflater.inflate(R.layout.sub_recommend_fragment, null, false))
		return viewBinding
	}

	companion object {
		/**
		 * Use this instead of the constructor so the id is kept in the arguments, which
		 * mRecommendId reads.
		 */
		fun newInstance(recommendId: Int): SubRecommendFragment {
			val fragment = SubRecommendFragment()
			fragment.arguments = Bundle().apply { putInt("recommend_id", recommendId) }
			return fragment
		}
	}

}
