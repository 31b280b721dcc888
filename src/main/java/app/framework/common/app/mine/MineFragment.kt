/*
 * Renders the user's account page: header, VIP entry, two menu lists, a recommendation banner, a
 * system warning strip and a floating rewards entry. In onViewCreated it binds each clickable view
 * to a handler object and subscribes handler objects to the view models' subjects on the main
 * thread, adding every subscription to disposables. onResume pushes refresh signals into the
 * account and VIP view models, whose subjects then feed those subscribers. The rewards entry is
 * filled through the companion's showHomePageRewards and slides with the scroll view's state. The
 * page also reports itself to Sensors auto tracking.
 */
package app.framework.common.app.mine

import app.userpop.data.UserActionPopActionDetail
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.featured.FeaturedDetailDispatcher
import app.framework.common.app.main.MainViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.ActOperation
import app.ui.binding.MineFragmentBinding
import app.model2.MineItem
import core.WorkScheduler
import dialog.LoadingDialog
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import elritix.io.component.widget.IconTextView
import factory.ViewModelFactory
import java.util.concurrent.TimeUnit

class MineFragment : BaseFragment<MineFragmentBinding>(), ScreenAutoTracker {

    /**
     * Screen name reported by Sensors auto tracking for this page.
     */
    override fun getScreenUrl(): String {
        return "mine"
    }

    /**
     * The dollar is escaped, so the key is the literal text "$title" and not a string template.
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "mine")
    }

    /**
     * Scoped to this fragment, so it is shared by nothing outside it; lazy, so it is first built
     * when onViewCreated or onResume touches it.
     */
    internal val mViewModel: AccountCenterViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(10))
            .get(AccountCenterViewModel::class.java)
    }
    /**
     * Scoped to the activity, so every fragment that asks with requireActivity() gets this same
     * instance and sees the same navigationVisible and userBadgeSubject.
     */
    internal val mMainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(13))
            .get(MainViewModel::class.java)
    }
    /**
     * Fragment-scoped source of vipInfoSubject; onResume triggers its request by pushing into
     * requestSubject.
     */
    private val _vipViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(12))
            .get(VipInfoViewModel::class.java)
    }
    /**
     * Built on first use, which needs the fragment to be attached because requireContext() throws
     * otherwise.
     */
    internal val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            setMessage(getString(R.string.loading_message))
        }
    }
    /**
     * Reward last passed to showHomePageRewards; stays null until that method runs with a live
     * binding.
     */
    internal var currentReward: UserActionPopActionDetail? = null
    internal var currentActOperation: ActOperation? = null
    /** The sign-in method badges, by the user's lastLoginType. */
    internal val motionMenuIcons = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        android.R.drawable.screen_background_light_transparent,
        2131231340,
        2131231339,
        2131231338,
        android.R.drawable.screen_background_light_transparent,
        2131231337
    )
    /**
     * Both adapters live as long as the fragment instance, so a recreated view reattaches the same
     * adapter objects in onViewCreated.
     */
    internal val motionMenuUpAdapter by lazy { MotionMenuUpAdapterFactory() }
    internal val motionMenuDownAdapter by lazy { MotionMenuDownAdapterFactory() }

    /**
     * Does nothing once the view is gone, so a late call from the action dialog cannot touch a
     * destroyed binding.
     */
    private fun showHomePageRewards(detail: UserActionPopActionDetail) {
        if (!isBindingNull()) {
            binding.homePageRewards.isVisible = true
            // Stored before the image loads, so the entry's click handler can read the reward as
            // soon as the entry is visible.
            currentReward = detail
            val rewardsBinding = binding
            // DiskCacheStrategy.DATA keeps the downloaded source on disk, and the placeholder
            // colour shows until the image cross-fades in.
            Glide.with(binding.root.context)
                .load(detail.image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.color.placeholder_color)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(rewardsBinding.homePageActionImage)
            SensorsAnalytics.trackPopupShow(
                detail.id.toString(),
                "2",
                detail.popPosition,
                detail.eventId,
                detail.groupId
            )
        }
    }

    override fun onDestroyView() {
        // Detaches the scroll-state listener, which holds this fragment and the scrolledY holder,
        // from the scroll view before the rest of teardown.
        binding.nsParent.scrollStateListener = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops any slide or fade of the rewards entry still running while the page is in the
        // background.
        binding.homePageRewards.animate().cancel()
    }

    /**
     * Runs on each return to the page, so user info, warnings and VIP info are fetched again every
     * time the page becomes visible.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.refreshSubject.onNext(1)
        mViewModel.requestSystemWarn()
        _vipViewModel.requestSubject.onNext(1)
        // Schedules login work only when the store count is zero or less; any positive count skips
        // it.
        if (RepositoryProvider.getStoreCount() <= 0) {
            WorkScheduler.startLoginWork()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.showActionDialog(this)
        binding.run {
            // The layout manager is set before the adapter, and the second argument of
            // MineItemClickHandler tells the shared handler which source fired: 0 for the upper
            // list, 1 for the lower, 2 for the banner.
            motionMenuUp.apply {
                this.layoutManager =
                    LinearLayoutManager(requireContext())
                this@MineFragment.motionMenuUpAdapter.apply {
                    motionMenuUp.adapter = this
                }
            }.also {
                motionMenuUpAdapter.setOnItemClickListener(MineItemClickHandler(this@MineFragment, 0))
            }

            motionMenuDown.apply {
                this.layoutManager =
                    LinearLayoutManager(requireContext())
                this@MineFragment.motionMenuDownAdapter.apply {
                    motionMenuDown.adapter = this
                }
            }.also {
                motionMenuDownAdapter.setOnItemClickListener(MineItemClickHandler(this@MineFragment, 1))
            }
            mineRecommendBanner.setOnItemClickListener(MineItemClickHandler(this@MineFragment, 2))
            // throttleFirst passes the first click and drops any others in the next 300 ms, so
            // taps at 0 ms and 200 ms open the profile once, and a tap at 350 ms passes again.
            val mHeaderView = header.root.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(MineFragmentHeaderProfile(this@MineFragment)::invoke)
            // Runs the handler in doOnNext and subscribes with no consumer, which gives the same
            // once-per-300 ms behaviour as the other entries.
            val vip = mineItemVip.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .doOnNext(MineFragmentVip(this@MineFragment)::invoke)
                .subscribe()
            val mWriteStory = writeStory.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(MineFragmentWriteStory(this@MineFragment)::invoke)
            val mMessage = message.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(MineFragmentMessage(this@MineFragment)::invoke)
            val mShare = share.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(MineFragmentShare(this@MineFragment)::invoke)
            val mHelpCenter = helpCenter.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(MineFragmentHelpCenter(this@MineFragment)::invoke)
            val mSetting = setting.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(MineFragmentSetting(this@MineFragment)::invoke)
            val rating = this.rating.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(MineFragmentRating(this@MineFragment)::invoke)
            //系统警告
            val systemWarn = systemWarnTitle.clicks().subscribe(MineFragmentSystemWarn(this@MineFragment)::invoke)
            val systemWarnClose = this.systemWarnClose.clicks()
                .subscribe(MineFragmentSystemWarnClose(this@MineFragment)::invoke)
            val readHistory = this.readHistory.clicks().subscribe(MineFragmentReadHistory(this@MineFragment)::invoke)
            // Every subscription goes into one container, so clearing disposables stops them all
            // together; the last entry is made by invoking its object directly.
            disposables.addAll(
                mHeaderView,
                mWriteStory,
                mMessage,
                mShare,
                mHelpCenter,
                mSetting,
                rating,
                systemWarn,
                systemWarnClose,
                readHistory,
                vip,
                MineFragmentEnsureListener6Subscription(homePageRewardsClose, this@MineFragment)()
            )
            // distinctUntilChanged lets only a real change in navigation visibility trigger a
            // refresh, and the observer stops with the view's lifecycle.
            mMainViewModel.navigationVisible.distinctUntilChanged().observe(viewLifecycleOwner) {
                mViewModel.refreshSubject.onNext(1)
            }
            // The action pop hands its reward over to the floating rewards entry
            actionDialogListener = FeaturedDetailDispatcher(this@MineFragment, 2)

            // Display height in pixels less AppUtils.dipToPx(50); if that call returns 150, a 1920
            // px display gives 1770.
            val screenHeight =
                requireContext().resources.displayMetrics.heightPixels - AppUtils.dipToPx(50)
            // Written by the scroll listener and read by the state listener, because the state
            // callback carries no offset of its own.
            val scrolledY = Ref.IntRef()
            // The y argument is the new vertical scroll offset, which the state listener reads
            // later.
            nsParent.setOnScrollChangeListener { _: androidx.core.widget.NestedScrollView, _: Int, y: Int, _: Int, _: Int ->
                scrolledY.element = y
            }
            // Sliding depends on scroll state: the rewards entry fades and moves out while
            // dragging, and comes back (within the first screen height) when scrolling stops.
            nsParent.scrollStateListener = HomeRewardsScrollAnimator(this@MineFragment, scrolledY, screenHeight)
            // The entry opens its reward's link (or login) when tapped.
            homePageRewards.setOnClickListener(MineClickListener(this@MineFragment, 3))

            // hide() gives subscribers a plain Observable, and observeOn moves each emission to
            // the main thread because the subscriber writes to views.
            disposables.add(
                mViewModel.userInfoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UserSubscriber(this@MineFragment)::invoke)
            )
            disposables.add(
                mMainViewModel.userBadgeSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UserNotificationSubscriber(this@MineFragment)::invoke)
            )
            disposables.add(
                _vipViewModel.vipInfoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EnsureSubscribeVipInfoAction(this@MineFragment)::invoke)
            )
            disposables.add(
                mViewModel.historySubject.hide().observeOn(AndroidSchedulers.mainThread())
                    // The header reads the first (signed-in) user, so an empty history shows nothing.
                    .filter { it.isNotEmpty() }
                    .subscribe(UserHistorySubscriber(this@MineFragment)::invoke)
            )
            disposables.add(
                mViewModel.actOperationSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActOperationSubscriber(this@MineFragment)::invoke)
            )
            disposables.add(
                mViewModel.systemWarnSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SystemWarnSubscriber(this@MineFragment)::invoke)
            )
            disposables.add(
                mViewModel.shareInfoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareInfoSubscriber(this@MineFragment)::invoke)
            )
            disposables.add(
                mViewModel.menuSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MotionMenuSubscriber(this@MineFragment)::invoke)
            )
        }
    }

    /**
     * Inflates with attachToRoot false, leaving the fragment machinery to add the view to the
     * container.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = MineFragmentBinding.bind(inflater.inflate(R.layout.mine_fragment, container, false))

    companion object {
        /** The action pop's reward for this page (FeaturedDetailDispatcher hands it over). */
        fun showHomePageRewards(fragment: MineFragment, detail: UserActionPopActionDetail) =
            fragment.showHomePageRewards(detail)
    }

    /**
     * Binds one MineItem per row: icon, title and a badge that is either a red dot or a text
     * label.
     */
    class MotionMenuAdapter :
        BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.user_center_motion_menu_item) {

        override fun convert(helper: BaseViewHolder, item: MineItem) {
            val icon = helper.getView<IconTextView>(R.id.message_item)
            val badgeText = helper.getView<TextView>(R.id.message_text)
            val redDot = helper.getView<View>(R.id.motion_menu_red_dot)
            // Glide.with(itemView) ties the load to the row's view, and IconTextViewTarget puts
            // the loaded drawable into the IconTextView.
            Glide.with(helper.itemView).asDrawable().load(item.icon).into(IconTextViewTarget(icon))
            icon.text = item.title
            // Type 1 shows only the red dot, and 2 and 3 show only the text badge. Any other value
            // hides both views.
            when (item.badgeType) {
                1 -> {
                    badgeText.visibility = View.GONE
                    redDot.visibility = View.VISIBLE
                }
                2, 3 -> {
                    badgeText.visibility = View.VISIBLE
                    redDot.visibility = View.GONE
                    badgeText.text = item.badgeText
                }
                else -> {
                    badgeText.visibility = View.GONE
                    redDot.visibility = View.GONE
                }
            }
            val badgeColor = item.badgeColor
            // A colour is parsed only when the string has non-space text; Color.parseColor accepts
            // forms such as "#FF5722" and throws IllegalArgumentException for text it cannot read,
            // and with no colour the tint already on the view is left as it is.
            if (badgeColor.isNotEmpty() && !badgeColor.isBlank()) {
                badgeText.backgroundTintList = ColorStateList.valueOf(Color.parseColor(badgeColor))
            }
        }
    }
}
