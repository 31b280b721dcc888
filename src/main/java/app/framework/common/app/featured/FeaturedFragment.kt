/*
 * Runs the featured home screen: a channel tab strip and pager, a floating reward badge, a
 * language label and check-in analytics, all driven by the activity-scoped MainViewModel.
 * onViewCreated wires click listeners, subscribes to the channel and check-in Rx streams, and
 * observes the scroll LiveData that moves the badge. The companion's showHomeReward fills the
 * badge and stores homeReward, which the close button later reads to report the dismissal. onStop
 * writes the current tab's channel id back through the view model's repository and clears the
 * catalog flag.
 */
package app.framework.common.app.featured

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.app.main.MainViewModel
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.tibok.app.R
import com.elritix.domain.model.DialogRecommend
import app.ui.binding.HomeFragmentBinding
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.LocaleUtils
import group.deny.app.util.AppUtils.dipToPxFloat
import group.deny.english.injection.RepositoryProvider
import image.ImageOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import result.ErrorState
import result.SuccessState
import com.jakewharton.rxbinding3.view.clicks
import app.util.ViewFinder
import app.userpop.data.UserActionPopActionDetail
import factory.ViewModelFactory
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@SensorsDataIgnoreTrackAppViewScreen
class FeaturedFragment : BaseFragment<HomeFragmentBinding>() {
    val featureAdapter by lazy {
        FeaturedPagerAdapter(childFragmentManager, lifecycle)
    }
    /**
     * Scoped to the host activity, so this fragment shares one MainViewModel instance with that
     * activity and any other fragment that uses activityViewModels.
     */
    private val mainViewModel: MainViewModel by activityViewModels { ViewModelFactory(13) }
    /**
     * Set only by showHomeReward; while it stays null, tapping close just hides the badge without
     * calling closeRewardPop.
     */
    var homeReward: UserActionPopActionDetail? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeFragmentBinding {
        return HomeFragmentBinding.bind(
            inflater.inflate(R.layout.featured_frag, container, false)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun requireBinding() = binding

    override fun onPause() {
        super.onPause()
        // Stops any alpha or slide animation that the scroll observer started, so it does not keep
        // running while the fragment is paused.
        binding.homePageRewards.animate().cancel()
    }

    override fun onStop() {
        super.onStop()
        val viewModel = mainViewModel
        val position = binding.mainTypePager.currentItem
        val isCatalogIntent = viewModel.isCatalogIntent
        val channels = viewModel.channelSubject.value
        // A catalog intent always saves the first channel's id, whatever page is showing.
        // Otherwise the pager's current page chooses it. A null list or null id falls back to
        // "home".
        val tabName = if (isCatalogIntent) {
            channels?.get(0)?.id  ?: "home"
        } else {
            channels?.get(position)?.id  ?: "home"
        }
        viewModel.repository.saveAbTestPosition(tabName)
        // Cleared after saving so the next stop uses the pager position unless the flag is set
        // again.
        viewModel.isCatalogIntent = false //重置
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The locale is normalized first. Simplified and traditional Chinese each get a single
        // character, and any other locale shows its language code in upper case, for example "en"
        // becomes "EN".
        val displayCode = resources.configuration.locales[0].let {
            val locale = LocaleUtils.normalizeLocale(it)
            val lang = when(locale) {
                Locale.SIMPLIFIED_CHINESE -> "简"
                Locale.TRADITIONAL_CHINESE -> "繁"
                else -> it.language.uppercase()
            }
            lang
        }
        binding.imgMainLanguageCode.text = displayCode

        binding.topPanel.addOnOffsetChangedListener(FeaturedAppBarListener(this, 0))
        binding.homeSearchRoot.setOnClickListener(FeaturedClickListener(this, 0))
        binding.homeSearchIcon.setOnClickListener(FeaturedClickListener(this, 1))
        //reward
        binding.homePageRewards.setOnClickListener(FeaturedClickListener(this, 2))
        // Registered with addDisposable so the close-click subscription is held with this
        // fragment's other disposables.
        addDisposable {
            binding.homePageRewardsClose.clicks()
                .subscribe {
                    binding.homePageRewards.isVisible = false
                    homeReward?.let {
                        mainViewModel.closeRewardPop(it.id)
                    }
                }
        }

        binding.imgMainLanguage.setOnClickListener(FeaturedClickListener(this, 3))

        disposables.addAll(
            mainViewModel.channelSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { channels ->
                    val channelList = channels.map {
                        // Only the channel with id "home" is renamed, to the localized string. The
                        // comparison below therefore sees the localized list.
                        if (it.id == "home") it.copy(name = getString(R.string.discover_channel_home)) else it
                    }
                    // The navigator and pager are rebuilt only when the list differs from the
                    // adapter's. A repeated emission of an equal list keeps the user's current
                    // page instead of jumping back.
                    if (featureAdapter.channels != channelList) {
                        featureAdapter.channels = channelList
                        featureAdapter.notifyDataSetChanged()

                        val navigator = CommonNavigator(requireContext())
                        navigator.adapter = FeaturedPageAdapter(this, 0)
                        navigator.leftPadding = dipToPxFloat(4).toInt()
                        binding.mainTypeTab.navigator = navigator
                        binding.mainTypePager.adapter = featureAdapter
                        ViewFinder.bind(binding.mainTypePager, binding.mainTypeTab)
                        // With state saving off, the pager does not restore its own page. The
                        // position always comes from getRealFeaturedChannelPosition below.
                        binding.mainTypePager.isSaveEnabled = false

                        val pos = mainViewModel.getRealFeaturedChannelPosition()
                        navigator.onPageSelected(pos)
                        // Tab and pager are moved to the same index without smooth scrolling, so
                        // they start in step.
                        binding.mainTypePager.setCurrentItem(pos, false)
                    }
                    // Runs on every emission, even when the list is unchanged. The tabs show only
                    // when there are at least two channels.
                    binding.mainTypeTab.isVisible = channels.size > 1
                }
                .subscribe()
        )

        disposables.addAll(
            mainViewModel.checkInSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val state = it.state
                    if (state == SuccessState) {
                        // A null payload skips all check-in tracking.
                        val recommend = it.data as DialogRecommend?
                        if (recommend != null) {
                            val consecutiveDays = recommend.consecutiveDays
                            // Elapsed time since the last logged event. Example: 3 days ago is
                            // under 7 days, so level-up is tracked, plus the AppsFlyer event if
                            // consecutiveDays is 3. At 8 days, neither fires.
                            val lastLogEventTime = (
                                System.currentTimeMillis() - RepositoryProvider.getSystemRepo().getLastLogEventTime()
                            ).toDuration(DurationUnit.MILLISECONDS)
                            val weekDuration7Days = 7.toDuration(DurationUnit.DAYS)
                            if (lastLogEventTime < weekDuration7Days) {
                                AnalyticsTracker.trackLevelUp()
                                if (consecutiveDays == 3) {
                                    AppsFlyerLib.getInstance().logEvent(
                                        AnalyticsTracker.mContext,
                                        "checkin_for_3days",
                                        emptyMap()
                                    )
                                }
                            }
                            // Tracked for every non-null success, whatever the 7-day window says.
                            SensorsAnalytics.trackCheckIn(recommend.consecutiveDays, recommend.rewardNum)
                        }
                    } else if (state is ErrorState) {
                        // An error state opens the action dialog instead, and any other state is
                        // ignored.
                        showActionDialog(this)
                    }
                }
                .subscribe()
        )

        actionDialogListener = FeaturedDetailDispatcher(this, 0)

        val screenHeight = requireContext().resources.displayMetrics.heightPixels
        mainViewModel.scrollState.distinctUntilChanged().observe(viewLifecycleOwner, Observer {
            // Scroll events are ignored while the badge is hidden.
            if (binding.homePageRewards.isVisible) {
                // Computed per event, once measured. Example: a 2000px screen, a 300px top panel and 85dp at density 2
                // (170px) give a threshold of 1530px.
                val panelHeight = screenHeight - binding.topPanel.height - dipToPxFloat(85).toInt()
                val scrollTop = it.offset
                binding.homePageRewards.run {
                    when(it.scrollState) {
                        // When idle, the badge returns to full opacity. It slides back to 0 below
                        // the threshold, otherwise fully off to the right. Example: width 200px
                        // plus 12dp at density 2 (24px) gives 224px.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            animate().alpha(1f)
                                .translationX(
                                    if (scrollTop < panelHeight) 0f
                                    else binding.homePageRewards.width.toFloat() + dipToPxFloat(12).toInt()
                                )
                        }
                        // While dragging, the badge fades to 0.3. Past the threshold it slides
                        // fully out, otherwise 80% out, for example 224 × 0.8 = 179.2px. Other
                        // scroll states leave it as it is.
                        RecyclerView.SCROLL_STATE_DRAGGING ->  {
                            animate().alpha(0.3f)
                                .translationX(
                                    if (scrollTop > panelHeight)  binding.homePageRewards.width.toFloat() + dipToPxFloat(12).toInt()
                                    else (binding.homePageRewards.width.toFloat() + dipToPxFloat(12).toInt()) * 0.8F
                                )
                        }
                    }
                }
            }
        })

        // Because of distinctUntilChanged, the dialog is tried each time the value changes to
        // true, and false values are ignored.
        mainViewModel.scrollTop.distinctUntilChanged().observe(viewLifecycleOwner, Observer { isScrollTop ->
            if (!isScrollTop)
                return@Observer
            showActionDialog(this)
        })
    }

    companion object {
        /**
         * Static accessor so Java callers can reach the fragment's binding.
         */
        @JvmStatic
        fun getBinding(fragment: FeaturedFragment) = fragment.binding

        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun showHomeReward(fragment: FeaturedFragment, it:UserActionPopActionDetail) {
            // Returns before touching the views when the binding is gone, so nothing is shown,
            // stored or tracked.
            if (fragment.isBindingNull()) {
                return
            }
            val binding = fragment.binding
            binding.apply {
                homePageRewards.isVisible = true
                fragment.homeReward = it
                // DiskCacheStrategy.NONE keeps the reward image out of Glide's disk cache. The
                // placeholder color shows until it loads.
                Glide.with(root.context)
                    .load(it.image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.color.placeholder_color)
                    .transition(ImageOptions.create())
                    .into(homePageActionImage)
                SensorsAnalytics.trackPopupShow(it.id.toString(), "2", it.popPosition, it.eventId, it.groupId)
            }
        }
    }
}
