/*
 * Shows ranking groups as tabs over a pager and a floating rewards panel on top. Loading, empty,
 * error and content states come from the shared RankingTabViewModel stream and are mapped onto a
 * status layout. On success the adapter, tab navigator and pager are rebuilt, and the tab holding
 * the requested rank id is opened. MainViewModel events do the rest: navigation clicks expand the
 * top panel, login changes reload the tabs, and scroll events slide and fade the rewards panel.
 * The companion's showRewards fills that panel, stores the item for the close action and records
 * the popup display.
 */
package app.framework.common.app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import app.framework.common.BaseFragment
import app.framework.common.app.featured.FeaturedAppBarListener
import app.framework.common.app.featured.FeaturedDetailDispatcher
import app.framework.common.app.featured.FeaturedPageAdapter
import app.framework.common.app.main.MainViewModel
import app.framework.common.widgets.StatusLayoutPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tibok.app.R
import app.ui.binding.RankingBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.dipToPxFloat
import image.ImageOptions
import app.util.ViewFinder
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import result.EmptyState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import app.userpop.data.UserActionPopActionDetail
import factory.ViewModelFactory
import java.util.concurrent.TimeUnit

class HomeRankingFragment : BaseFragment<RankingBinding>() {

    /**
     * Scoped to the activity, so other fragments in the same activity share this
     * RankingTabViewModel instance.
     */
    val mViewModel by activityViewModels<RankingTabViewModel> { ViewModelFactory(20) }
    private val mainViewModel by activityViewModels<MainViewModel> { ViewModelFactory(13) }

    /**
     * Created lazily on first use and starts empty; it belongs to this fragment's child fragment
     * manager and lifecycle.
     */
    val featureAdapter by lazy {
        RankingPagerAdapter(childFragmentManager, lifecycle).apply {
            items = emptyList()
        }
    }

    /**
     * Assigned in onViewCreated before the subject subscription starts, which reads it on every
     * state.
     */
    lateinit var mStateHelper: StatusLayoutPresenter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RankingBinding {
        return RankingBinding.bind(inflater.inflate(R.layout.home_ranking_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topPanel.addOnOffsetChangedListener(FeaturedAppBarListener(this, 1))
        binding.rankSearch.setOnClickListener(RankingClickListener(this, 0))
        binding.rankingTitle.text = getString(R.string.home_title_ranking) + " "
        mStateHelper = StatusLayoutPresenter(binding.rankingState).apply {
            setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), RankingClickListener(this@HomeRankingFragment, 1))
            bindLifecycle(viewLifecycleOwner)
        }
        // The divider is hidden on every event and shown again only for a success that carries
        // data. A success with null data leaves the status layout unchanged.
        disposables.addAll(mViewModel.subject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { res ->
            binding.rankingLine.visibility = View.GONE
            when {
                res.state == LoadingState -> mStateHelper.showLoading()
                res.state == SuccessState -> {
                    val data = res.data
                    data?.let {
                        binding.rankingLine.visibility = View.VISIBLE
                        mStateHelper.showContent()
                        featureAdapter.items = it
                        featureAdapter.notifyDataSetChanged()
                        val commonNavigator = CommonNavigator(requireContext())
                        commonNavigator.adapter = FeaturedPageAdapter(this, 2)
                        commonNavigator.leftPadding = dipToPxFloat(8).toInt()
                        commonNavigator.rightPadding = dipToPxFloat(30).toInt()
                        binding.rankingTab.navigator = commonNavigator
                        binding.rankingPager.offscreenPageLimit = 1
                        ViewFinder.bind(binding.rankingPager, binding.rankingTab)
                        binding.rankingPager.adapter = featureAdapter
                        // Open the tab that contains the requested ranking, if any
                        var selectIndex = 0
                        if (mainViewModel.jumpToRank) {
                            // Every group is scanned and the last matching index wins; with no
                            // match the first tab stays selected. For example, with groups [ranks
                            // 1,2] and [rank 3] and jumpRankId 3, selectIndex becomes 1.
                            // jumpToRank is not cleared here.
                            it.forEachIndexed { index, item ->
                                val selectItem = item.rankingSelectList.find { it.rankId == mainViewModel.jumpRankId }
                                if (selectItem != null) {
                                    selectIndex = index
                                }
                            }
                        }
                        // The indicator is told first so it matches the pager, which jumps without
                        // a smooth scroll.
                        binding.rankingTab.onPageSelected(selectIndex)
                        binding.rankingPager.setCurrentItem(selectIndex, false)
                    }
                }
                res.state == EmptyState -> mStateHelper.showEmpty()
                res.state is ErrorState -> {
                    mStateHelper.setErrorDesc((res.state as ErrorState).desc)
                    mStateHelper.showError()
                }
            }
        }.subscribe(), mainViewModel.navigationClicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext { tab ->
            if (tab == 2) {
                binding.topPanel.setExpanded(true)
            }
        }.subscribe())
        // distinctUntilChanged passes only changed values. If loginState already holds a value,
        // observing it triggers one reload straight away.
        mainViewModel.loginState.distinctUntilChanged().observe(viewLifecycleOwner) {
            onLoginSuccess()
        }

        actionDialogListener = FeaturedDetailDispatcher(this, 3)

        // The metrics are read once, but the panel height below is read again on each scroll
        // event.
        val displayMetrics = requireContext().resources.displayMetrics
        mainViewModel.scrollState.distinctUntilChanged().observe(viewLifecycleOwner) {
            // This is computed on each event, using the current panel height.
            val visibleHeight = displayMetrics.heightPixels - binding.topPanel.height - dipToPxFloat(85).toInt()
            if (binding.rewardsLayout.visibility == View.VISIBLE) {
                val offset = it.offset
                binding.rewardsLayout.apply {
                    when (it.scrollState) {
                        // While idle the panel is fully opaque. It slides back to 0 when the
                        // offset is within visibleHeight; otherwise it moves off by its width plus
                        // 12 dp, e.g. 200 + 36 = 236 px.
                        0 -> {
                            animate()
                                .alpha(1f)
                                .translationX(if (offset < visibleHeight) 0f else binding.rewardsLayout.width + dipToPxFloat(12).toInt().toFloat())
                        }
                        // While scrolling the panel fades to 0.3. Past visibleHeight it moves
                        // fully off; otherwise it moves 80% of the way, e.g. 236 × 0.8 = 188.8 px.
                        // Other scrollState values are ignored.
                        1 -> {
                            animate()
                                .alpha(0.3f)
                                .translationX(
                                    if (offset > visibleHeight) binding.rewardsLayout.width + dipToPxFloat(12).toInt().toFloat()
                                    else (binding.rewardsLayout.width + dipToPxFloat(12).toInt().toFloat()) * 0.8f
                                )
                        }
                    }
                }
            }
        }
        binding.rewardsLayout.setOnClickListener(RankingClickListener(this, 2))
        addDisposable {
            // Hides the panel and reports the shown item's id as closed. selectedItem keeps its
            // value afterwards.
            binding.rewardsClose.clicks().subscribe {
                binding.rewardsLayout.visibility = View.GONE
                selectedItem?.let { mainViewModel.closeRewardPop(it.id) }
            }
        }
    }

    /**
     * Set by showRewards and read by the close button.
     */
    var selectedItem: UserActionPopActionDetail? = null

    override fun onPause() {
        super.onPause()
        // Stops any slide or fade still running on the rewards panel when the fragment pauses.
        binding.rewardsLayout.animate().cancel()
    }

    fun requireBinding() = binding

    /** The tab groups are loaded again for the signed-in user. */
    private fun onLoginSuccess() {
        mViewModel.loadTabs()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun getBinding(fragment: HomeRankingFragment) = fragment.binding

        @JvmStatic

        fun showRewards(fragment: HomeRankingFragment, w: UserActionPopActionDetail) {
            // Does nothing when there is no binding, so the view, selection and tracking stay
            // untouched.
            if (fragment.isBindingNull()) return
            fragment.binding.rewardsLayout.visibility = View.VISIBLE
            fragment.selectedItem = w
            // The image is loaded without disk caching and cross-fades over a placeholder color.
            Glide.with(fragment.binding.root.context).load(w.image).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.color.placeholder_color)
                .transition(ImageOptions.crossFade()).into(fragment.binding.actionImage)
            // Records the popup display with this item's id, position, event id and group id.
            SensorsAnalytics.trackPopupShow(w.id.toString(), "2", w.popPosition, w.eventId, w.groupId)
        }
    }
}
