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
import app.framework.common.BaseBindingFragment
import app.framework.common.app.main.MainViewModel2
import app.framework.common.widgets.nestedscrollview.CustomNestedScrollView
import app.framework.common.widgets.nestedscrollview.CustomScrollViewListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.ActOperation
import app.ui.binding.MineFragmentBinding
import dialog.LoadingDialog
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.dpToPx
import group.deny.english.injection.RepositoryProvider
import imageload.ImageTransitions
import menu.MotionMenu
import org.json.JSONObject
import rxview.clicks
import session.SessionManager
import elritix.io.component.widget.IconTextView
import viewmodel.ViewModelFactory
import java.util.concurrent.TimeUnit

class MineFragment : BaseBindingFragment<MineFragmentBinding>(), ScreenAutoTracker {

    override fun getScreenUrl(): String {
        return "mine"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "mine")
    }

    private val mViewModel: AccountCenterViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { AccountCenterViewModel() })
            .get(AccountCenterViewModel::class.java)
    }
    private val mMainViewModel: MainViewModel2 by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory { MainViewModel2() })
            .get(MainViewModel2::class.java)
    }
    private val _vipViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { VipInfoViewModel() })
            .get(VipInfoViewModel::class.java)
    }
    private val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            setMessage(getString(R.string.loading_message))
        }
    }
    private var currentReward: UserActionPopActionDetail? = null
    private var currentActOperation: ActOperation? = null
    private val backgroundDrawables = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        android.R.drawable.screen_background_light_transparent,
        2131231340,
        2131231339,
        2131231338,
        android.R.drawable.screen_background_light_transparent,
        2131231337
    )
    /**
     * Each RecyclerView gets its own adapter instance. One adapter cannot back two lists.
     */
    private val motionMenuUpAdapter by lazy { MotionMenuAdapter() }
    private val motionMenuDownAdapter by lazy { MotionMenuAdapter() }

    private fun showHomePageRewards(detail: UserActionPopActionDetail) {
        // This is reached from the action pop callback, which can fire after the view is gone, so
        // binding is only touched while the view exists.
        if (!isViewReleased()) {
            binding.homePageRewards.isVisible = true
            // This is kept for the entry's click handler, which acts on the last shown reward.
            currentReward = detail
            val rewardsBinding = binding
            Glide.with(binding.contentLayout.context)
                .load(detail.image)
                .diskCacheStrategy(DiskCacheStrategy.b)
                .placeholder(R.color.placeholder_color)
                .transition(ImageTransitions.crossFade())
                .into(rewardsBinding.homePageRewardsImage)
            SensorsAnalytics.trackActionPopShow(
                detail.id.toString(),
                "2",
                detail.trackName,
                detail.trackPosition,
                detail.trackType
            )
        }
    }

    /**
     * The listener holds views from this binding, so it is detached before super so it does not
     * outlive the view.
     */
    override fun onDestroyView() {
        binding.nsParent.scrollStateListener = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Any running slide is stopped so it does not keep animating while the fragment is paused.
        binding.homePageRewards?.animate()?.cancel()
    }

    /**
     * Every return to this screen re-requests account, warning and VIP data, so values changed
     * elsewhere show up.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.refreshSubject.onNext(1)
        mViewModel.requestSystemWarn()
        _vipViewModel.requestSubject.onNext(1)
        // A user id of zero or less is treated as having no user, so a session is requested.
        if (RepositoryProvider.getUserId() <= 0) {
            SessionManager.ensureSession()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showActionDialog()
        binding.run {
            motionMenuUp.apply {
                this.layoutManager =
                    LinearLayoutManager(requireContext())
                this@MineFragment.motionMenuUpAdapter.apply {
                    motionMenuUp.adapter = this
                }
            }.also {
                motionMenuUpAdapter.setOnItemClickListener { _, _, position ->
                    motionMenuUpClickHandler(position)
                }
            }

            motionMenuDown.apply {
                this.layoutManager =
                    LinearLayoutManager(requireContext())
                this@MineFragment.motionMenuDownAdapter.apply {
                    motionMenuDown.adapter = this
                }
            }.also {
                motionMenuDownAdapter.setOnItemClickListener { _, _, position ->
                    motionMenuDownClickHandler(position)
                }
            }
            mineRecommendBanner.setOnItemClickListener { _, _, position ->
                recommendBannerTrackHandler(position)
            }
            // Only the first click in each 300ms window passes, so a double tap opens one screen.
            val mHeaderView = header.headerView.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                onHeaderViewClicks()
            }
            val vip = mineItemVip.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .doOnNext(vipHandler)
                .subscribe()
            val mWriteStory = writeStory.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                onWriteBookClicks()
            }
            val mMessage = message.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                onMineItemMessageClicks()
            }
            val mShare = share.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                onShareAppClicks()
            }
            val mHelpCenter = helpCenter.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                onHelpCenterClicks()
            }
            val mSetting = setting.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                onSettingClicks()
            }
            val rating = this.rating.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
                onRatingClick()
            }
            //系统警告
            val systemWarn = systemWarnTitle.clicks().subscribe(systemWarnHandler)
            val systemWarnClose = this.systemWarnClose.clicks().subscribe {
                onCloseSystemWarnClicks()
            }
            val readHistory = this.readHistory.clicks().subscribe(readHistoryClicksHandle)
            // The subscriptions are gathered so they can all be disposed together.
            compositeDisposable.addAll(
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
                vip
            )
            // A refresh happens only when the value actually changes, not each time the same value
            // is emitted again.
            mMainViewModel.showMainCircleReaction.distinctUntilChanged().observe(viewLifecycleOwner) {
                mViewModel.refreshSubject.onNext(1)
            }
            // The action pop hands its reward over to the floating rewards entry
            actionDialogListener = { detail ->
                showHomePageRewards(detail)
            }

            // This is the display height minus 50dp. For example, 2400px at density 3 gives 2400 -
            // 150 = 2250px.
            val screenHeight =
                requireContext().resources.displayMetrics.heightPixels - dpToPx(50).toInt()
            // This is written by onScrollChanged and read by onScrollStateChange, because the
            // state callback carries no offset of its own.
            var scrolledY = 0
            nsParent.scrollStateListener = object : CustomScrollViewListener {
                override fun onScrollChanged(
                    scrollView: CustomNestedScrollView?,
                    x: Int,
                    y: Int,
                    lastX: Int,
                    lastY: Int
                ) {
                    scrolledY = y
                }

                // Sliding depends on scroll state. When scrolling stops, the rewards entry slides
                // fully back in. While scrolling within the first screen height, it shifts half
                // its width to the right. Past that height, no new animation starts, so it keeps
                // its last position.
                override fun onScrollStateChange(scrollView: CustomNestedScrollView, state: Int) {
                    if (state == CustomScrollViewListener.SCROLL_STATE_IDLE) {
                        homePageRewards.animate().translationX(0f)
                    } else if (scrolledY < screenHeight) {
                        homePageRewards.animate().translationX(homePageRewards.width / 2f)
                    }
                }
            }
            // The entry hides itself before acting, so it shows again only through another
            // showHomePageRewards call.
            homePageRewards.setOnClickListener {
                homePageRewards.visibility = View.GONE
                currentReward?.let { userActionPopAction(context, it) }
            }
            val background = mineBackground
            // The index is used directly, so it must be within 0..6, the size of
            // backgroundDrawables. Otherwise it throws ArrayIndexOutOfBoundsException.
            onSkinChanged { index ->
                background.setImageResource(backgroundDrawables[index])
            }

            val user = mViewModel.userInfoSubject
                .hide()
                .subscribe { state ->
                    header.tvUserName.text = state.name
                }
            compositeDisposable.add(user)
            val userNotification = mMainViewModel.notificationSubject
                .hide()
                .subscribe {
                    message.onNotice(it)
                }
            compositeDisposable.add(userNotification)
            compositeDisposable.add(
                _vipViewModel.vipInfoSubject
                    .hide()
                    .doOnNext {
                        // The first element of the pair selects the VIP item, switching its
                        // selected-state styling.
                        mineItemVip.isSelected = it.first
                    }
                    .subscribe()
            )
            val userHistory = mViewModel.historySubject
                .hide()
                .subscribe { list ->
                    homeHistory.isVisible = list.isNotEmpty()
                }
            compositeDisposable.add(userHistory)
            compositeDisposable.add(
                mViewModel.actOperationSubject
                    .hide()
                    .subscribe { operation ->
                        currentActOperation = operation
                    }
            )
            compositeDisposable.add(
                mViewModel.systemWarnSubject
                    .hide()
                    .doOnNext { warn ->
                        systemWarnContent.text = warn
                        // The banner appears once any warning arrives and is never hidden here.
                        systemWarnLayout.isVisible = true
                    }
                    .subscribe {}
            )
            compositeDisposable.add(
                mViewModel.shareInfoSubject
                    .hide()
                    .doOnNext {
                        share.isVisible = true
                    }
                    .subscribe()
            )
            compositeDisposable.add(
                mViewModel.menuSubscriber
                    .hide()
                    .subscribe { (upMenus, downMenus) ->
                        motionMenuUpAdapter.setNewData(upMenus)
                        motionMenuDownAdapter.setNewData(downMenus)
                    }
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = MineFragmentBinding.inflate(inflater, container, false)

    class MotionMenuAdapter :
        BaseQuickAdapter<MotionMenu, BaseViewHolder>(R.layout.user_center_motion_menu_item) {

        override fun convert(helper: BaseViewHolder, item: MotionMenu) {
            val icon = helper.getView<IconTextView>(R.id.message_item)
            val badgeText = helper.getView<TextView>(R.id.message_text)
            val redDot = helper.getView<View>(R.id.motion_menu_red_dot)
            Glide.with(helper.itemView).asDrawable().load(item.icon).into(MenuIconTarget(icon))
            icon.text = item.title
            // Type 1 shows only the red dot, and 2 and 3 show only the text badge. Any other value
            // leaves both views as the recycled holder had them.
            when (item.badgeType) {
                1 -> {
                    badgeText!!.visibility = View.GONE
                    redDot!!.visibility = View.VISIBLE
                }
                2, 3 -> {
                    badgeText!!.visibility = View.VISIBLE
                    redDot!!.visibility = View.GONE
                    badgeText.text = item.badgeText
                }
            }
            val badgeColor = item.badgeColor
            // A tint is applied only for a non-blank color. Color.parseColor throws
            // IllegalArgumentException on unrecognised text. "#FF5722" parses, but "orange-ish"
            // does not.
            if (badgeColor.isNotEmpty() && !badgeColor.isBlank()) {
                badgeText.backgroundTintList = ColorStateList.valueOf(Color.parseColor(badgeColor))
            }
        }
    }
}
