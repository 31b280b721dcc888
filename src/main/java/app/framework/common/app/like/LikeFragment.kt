/*
 * Hosts a two-page pager with liked and history lists under a tab bar, plus a floating reward
 * popup and an edit mode. Edit mode runs through two LiveData states in LikeViewModel. Taps, page
 * changes and back presses post a Triple of page index, editing flag and allowEdit, and the
 * observers here apply it through applyEditState only for the page on screen. showRewards fills
 * the reward popup, which slides aside while scrolling or editing and is closed through the
 * activity-scoped MainViewModel.
 */
package app.framework.common.app.like

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager2.widget.ViewPager2
import app.framework.common.BaseFragment
import app.framework.common.app.featured.FeaturedDetailDispatcher
import app.framework.common.app.featured.FeaturedPageAdapter
import app.framework.common.app.main.MainViewModel
import app.ui.binding.HomeHeaderBinding
import com.jakewharton.rxbinding3.view.clicks
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tibok.app.R
import factory.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.dipToPxFloat
import image.ImageOptions
import app.util.ViewFinder
import app.userpop.data.UserActionPopActionDetail
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.Triple
import java.util.concurrent.TimeUnit

class LikeFragment : BaseFragment<HomeHeaderBinding>() {

    /**
     * Scoped to this fragment, so LikeClickListener and the observers below share one instance.
     */
    val likeViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(11)).get(LikeViewModel::class.java)
    }

    val titles: List<String> by lazy {
        listOf(getString(R.string.liked), getString(R.string.mininovel_history))
    }

    private var editing: Boolean = false

    private val viewPagerAdapter by lazy {
        LikePagerAdapter(childFragmentManager, lifecycle, titles)
    }

    /**
     * Set by showRewards and read when the popup is tapped or closed; it stays null until a popup
     * has been shown.
     */
    var rewardItem: UserActionPopActionDetail? = null

    /**
     * Copied from the third element of each applied edit state, and it decides whether the edit
     * button shows once edit mode ends.
     */
    var allowEdit = false

    /**
     * Starts disabled and is enabled only while editing, so back presses reach the activity at all
     * other times.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding!!.likeCancel.isVisible = false
            // Both states get the current page index, so only the observer for the page on screen
            // acts on them, and applyEditState also runs directly afterwards.
            likeViewModel.libraryEditState.value = Triple(binding!!.likeViewPager.currentItem, false, allowEdit)
            likeViewModel.historyEditState.value = Triple(binding!!.likeViewPager.currentItem, false, allowEdit)
            applyEditState(false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Scoped to the activity, so the scroll state, navigation state and popup closing are shared
     * with the host screen.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(13)).get(MainViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeHeaderBinding {
        return HomeHeaderBinding.bind(
            inflater.inflate(
                R.layout.like_frag,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        // Clearing the click subscriptions and unregistering the page callback here keeps them
        // from reaching the views after this view is torn down.
        disposables.clear()
        binding!!.likeViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
        mainViewModel.scrollState.removeObservers(viewLifecycleOwner)
    }

    override fun onPause() {
        super.onPause()
        // Stops any running slide or fade of the popup while the screen is paused.
        binding!!.homePageRewards.animate().cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = FeaturedPageAdapter(this, 1)
        binding!!.likeTab.navigator = commonNavigator
        binding!!.likeViewPager.adapter = viewPagerAdapter
        ViewFinder.bind(binding!!.likeViewPager, binding!!.likeTab)
        // With saving off, the pager does not restore its page, and the next two lines put both
        // the tab bar and the pager on page 0 without animation.
        binding!!.likeViewPager.isSaveEnabled = false
        commonNavigator.onPageSelected(0)
        binding!!.likeViewPager.setCurrentItem(0, false)
        actionDialogListener = FeaturedDetailDispatcher(this, 1)
        val screenHeight = requireContext().resources.displayMetrics.run { heightPixels }
        mainViewModel.scrollState.distinctUntilChanged().observe(viewLifecycleOwner) {
            // Scroll changes are ignored while the popup is hidden, that is, before showRewards or
            // after it was closed.
            if (binding!!.homePageRewards.visibility != View.VISIBLE) return@observe
            // Screen height left below the app bar, minus a 50dp margin
            val visibleHeight = screenHeight - binding!!.topPanel.height - dipToPxFloat(50).toInt()
            // State 0 shows the popup at full opacity, left in place while offset is below
            // visibleHeight and otherwise pushed out by its width plus 12dp. State 1 dims it to
            // 0.3 and slides it by that full distance past visibleHeight, or by 80% of it before
            // then. Example: a 200px-wide popup at 2x density moves 224px or 179.2px.
            when (it.scrollState) {
                0 -> {
                    binding!!.homePageRewards.animate().alpha(1f).translationX(
                        if (it.offset < visibleHeight) 0f else (binding!!.homePageRewards.width + dipToPxFloat(12).toInt()).toFloat()
                    )
                }
                1 -> {
                    binding!!.homePageRewards.animate().alpha(0.3f).translationX(
                        (binding!!.homePageRewards.width + dipToPxFloat(12).toInt()) * (if (it.offset > visibleHeight) 1f else 0.8f)
                    )
                }
            }
        }
        binding!!.likeViewPager.registerOnPageChangeCallback(pageChangeCallback)
        likeViewModel.historyEditState.distinctUntilChanged().observe(viewLifecycleOwner) {
            // Only a state tagged with the page on screen is applied, and distinctUntilChanged
            // skips an identical Triple posted again.
            if (binding!!.likeViewPager.currentItem == it.first) {
                allowEdit = it.third
                applyEditState(it.second)
            }
        }
        likeViewModel.libraryEditState.distinctUntilChanged().observe(viewLifecycleOwner) {
            if (binding!!.likeViewPager.currentItem == it.first) {
                allowEdit = it.third
                applyEditState(it.second)
            }
        }
        binding!!.homePageRewards.setOnClickListener(LikeClickListener(this, 0))
        addDisposable {
            // throttleFirst keeps only the first tap in each second, so a double tap hides and
            // reports the popup only once.
            binding!!.homePageRewardsClose.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                binding!!.homePageRewards.isVisible = false
                rewardItem?.also {
                    mainViewModel.closeRewardPop(it.id)
                }
            }
        }
        binding!!.likeEdit.setOnClickListener(LikeClickListener(this, 1))
        binding!!.likeCancel.setOnClickListener(LikeClickListener(this, 2))
    }

    /**
     * Switches edit mode: it enables the back callback, posts the inverse to navigationState,
     * swaps the edit and cancel buttons, and slides the reward popup out while editing. When edit
     * mode ends, the edit button shows only if allowEdit is true.
     */
    private fun applyEditState(p: Boolean) {
        backPressedCallback.isEnabled = p
        editing = p
        mainViewModel.navigationState.onNext(!p)
        binding!!.likeCancel.isVisible = p
        if (p) {
            // Cancel was just made visible, so this hides the edit button whenever editing.
            binding!!.likeEdit.isVisible = !binding!!.likeCancel.isVisible
        } else {
            binding!!.likeEdit.isVisible = allowEdit
        }
        binding!!.homePageRewards.animate().alpha(1f).translationX(if (p) (binding!!.homePageRewards.width + dipToPxFloat(12).toInt()).toFloat() else 0f)

    }

    /**
     * Any page change posts a not-editing state for the new page to both LiveData, which ends edit
     * mode through the matching observer.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            likeViewModel.libraryEditState.value = Triple(binding!!.likeViewPager.currentItem, false, allowEdit)
            likeViewModel.historyEditState.value = Triple(binding!!.likeViewPager.currentItem, false, allowEdit)
        }
    }

    fun requireBinding() = binding

    fun showRewards(t: UserActionPopActionDetail) {
        // Ignored when the view is gone, in which case rewardItem keeps its previous value.
        if (!isBindingNull()) {
            binding!!.homePageRewards.isVisible = true
            rewardItem = t
            // Disk caching is off, so the popup image is not reused from the disk cache.
            Glide.with(binding!!.root.context)
                .load(t.image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.color.placeholder_color)
                .apply(ImageOptions.defaultTransformation())
                .into(binding!!.homePageActionImage)
            SensorsAnalytics.trackPopupShow(t.id.toString(), "2", t.popPosition, t.eventId, t.groupId)
        }
    }

    companion object {
        /**
         * Static entry point that only forwards to the member method.
         */
        @JvmStatic
        fun showRewards(fragment: LikeFragment, t: UserActionPopActionDetail) = fragment.showRewards(t)

        /** A tap on a page title leaves edit mode before the pager moves. */
        @JvmStatic
        fun onTabClick(fragment: LikeFragment) {
            if (fragment.editing) fragment.applyEditState(false)
        }
    }
}
