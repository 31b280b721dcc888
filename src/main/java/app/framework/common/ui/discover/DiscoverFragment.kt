/*
 * Builds the discover screen, with a pager of feature tabs, its indicator strip, and toolbar
 * buttons for search, categories, messages and language. onViewCreated wires the clicks and
 * subscribes to the activity-scoped MainViewModel for tab reselect, red points and the feature
 * list, and to the fragment-scoped PopupActViewModel for popup acts. It then requests acts for a
 * computed user type. onResume may show a notice tip, onStop stores the current tab id, and
 * onDestroyView disposes the popup subscription.
 */
package app.framework.common.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.f2_2
import androidx.lifecycle.ViewModelProvider

import app.framework.common.BaseFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.category.CategoryActivity
import app.framework.common.ui.dialog.NoticeTipsDialog
import app.framework.common.ui.language.LanguageSelectDialog
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.message.NotificationActivity
import app.framework.common.ui.search.SearchActivity

import com.airbnb.lottie.LottieDrawable
import com.tibok.app.R

import databinding.DiscoverFragBinding

import group.deny.app.analytics.AppAnalytics
import group.deny.app.util.AppUtils

import id.b_2

import indicator.IndicatorPageChangeCallback

import io.reactivex.internal.observers.LambdaObserver

import java.util.concurrent.TimeUnit

import model.ActEvent

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import t.t_2

import util.dpToPx

class DiscoverFragment : BaseFragment<DiscoverFragBinding>() {

    /**
     * Holds the popup-act subscription so it can be disposed from inside its own callback and
     * again in onDestroyView.
     */
    var messageDisposable: LambdaObserver<ActEvent>? = null

    val featureAdapter by lazy {
        FeaturePagerAdapter(childFragmentManager, lifecycle)
    }

    val mActViewModel: PopupActViewModel by lazy {
        ViewModelProvider(this, PopupActViewModel.Factory()).get(PopupActViewModel::class.java)
    }

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity; mActViewModel
     * is scoped to this fragment only.
     */
    val mMainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DiscoverFragBinding =
        DiscoverFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val languages = requireContext().resources
            .getStringArray(R.array.language_select_items)
        // The language button shows only when the array lists more than one entry.
        mBinding.imgMainLanguage.visibility = if (languages.size > 1) View.VISIBLE else View.GONE

        mBinding.imgMainMessage.setAnimation("lottie_home_message.json")
        mBinding.imgMainMessage.setRepeatCount(LottieDrawable.INFINITE)

        //搜索
        mBinding.imgMainSign.setOnClickListener { SearchActivity.start(requireContext()) }
        mBinding.imgMainCategory.setOnClickListener { CategoryActivity.start(requireContext(), null) }

        mBinding.imgMainMessage.setOnClickListener {
            onFeaturedClick()
        }

        // 语言选择对话框
        mBinding.imgMainLanguage.setOnClickListener {
            LanguageSelectDialog().show(parentFragmentManager, "select")
        }

        disposables.addAll(
            mMainViewModel.featuredTabReselect()
                .g(1000L, TimeUnit.MILLISECONDS)
                .observeOn(b_2.b())
                .doOnNext {
                    // Only the value 1 expands the app bar; any other value does nothing.
                    if (it == 1) mBinding.appBar.setExpanded(true)
                }
                .subscribe(),

            //红点角标和按钮动画的显隐
            mMainViewModel.redPointState.hide()
                .observeOn(b_2.b())
                .doOnNext { state ->
                    state.messageRedPoint?.let { redPoint ->
                        if (redPoint.isShown) {
                            // Counts above 99 are capped in the badge: 150 shows "99+", while 42
                            // shows "42".
                            if (redPoint.red > 99) {
                                mBinding.imgMainMessageRedDot.text = "99+"
                            } else {
                                mBinding.imgMainMessageRedDot.text = redPoint.red.toString()
                            }
                            mBinding.imgMainMessageRedDot.visibility = View.VISIBLE
                            // 未在播放时才开始动画
                            if (!mBinding.imgMainMessage.isAnimating) mBinding.imgMainMessage.e()
                        } else {
                            // INVISIBLE keeps the badge's layout space, and progress 0 puts the
                            // animation back on its first frame.
                            mBinding.imgMainMessageRedDot.visibility = View.INVISIBLE
                            mBinding.imgMainMessage.c()
                            mBinding.imgMainMessage.setProgress(0f)
                        }
                    }
                    state.signRedPoint?.let { redPoint ->
                        if (redPoint.isShown) {
                            if (!mBinding.imgMainSign.isAnimating) mBinding.imgMainSign.e()
                        } else {
                            mBinding.imgMainSign.c()
                            mBinding.imgMainSign.setProgress(0f)
                        }
                    }
                }
                .subscribe(),

            mMainViewModel.features.hide()
                .g(1000L, TimeUnit.MICROSECONDS)
                .observeOn(b_2.b())
                .doOnNext { list ->
                    val buildList = list.toMutableList()
                    // find takes the first tab with that id. toMutableList copies the list but not
                    // the tab objects, so the new titles are set on the same objects that the
                    // emitted list holds.
                    val ranking = buildList.find { tab -> tab.id == "rank" }
                    val featured = buildList.find { tab -> tab.id == "home" }
                    ranking?.title = getString(R.string.ranking_title)
                    featured?.title = getString(R.string.main_nav_featured)
                    // The pager and indicator are rebuilt only when the list differs from the
                    // adapter's items; an equal list emitted again changes nothing.
                    buildList.takeIf { featureAdapter.items != it }?.let {
                        featureAdapter.submitList(it)
                        CommonNavigator(requireContext()).apply {
                            adapter = DiscoverNavigatorAdapter(this@DiscoverFragment)
                            leftPadding = dpToPx(4)
                        }.let { navigator -> mBinding.mainTypeTab.setNavigator(navigator) }

                        mBinding.mainTypePager.offscreenPageLimit = 1
                        mBinding.mainTypePager.registerOnPageChangeCallback(
                            IndicatorPageChangeCallback(mBinding.mainTypeTab)
                        )
                        mBinding.mainTypePager.setAdapter(featureAdapter)
                        // Jumps to the view model's position without smooth scrolling, then gives
                        // the indicator the same position so its selection matches.
                        mBinding.mainTypePager.setCurrentItem(mMainViewModel.getCurrentFeaturedPosition(), false)
                        mBinding.mainTypeTab.onPageSelected(mMainViewModel.getCurrentFeaturedPosition())
                    }
                }
                .subscribe()
        )

        val actDisposable = mActViewModel.popupAct.hide()
            .observeOn(b_2.b())
            .doOnNext { act ->
                // 只显示一次活动弹框
                messageDisposable?.dispose()
                if (isResumed) {
                    val dialog = PopupActDialog()
                    AppAnalytics.eventDialogShow(act.eventId.toString())
                    // The act reaches the dialog through extras; the saved copy stores isShown in
                    // seconds, so 12,345 ms becomes 12.
                    dialog.extras = act
                    dialog.B(parentFragmentManager, "popup_act")
                    // 展示后记录当前时间
                    mActViewModel.saveActivityEvent(
                        act.copy(isShown = System.currentTimeMillis() / 1000)
                    )
                }
            }
            .subscribe()
        @Suppress("UNCHECKED_CAST")
        messageDisposable = actDisposable as LambdaObserver<ActEvent>
        disposables.add(actDisposable)

        val user = RepositoryProvider.getUserInfo()
        // User type for addActsObserver: 1 for a fresh user, 2 for a logged-in user who is not
        // fresh, 0 for a guest who is not fresh.
        val userType = if (user != null) {
            // regTime is multiplied by 1000 before the check, so 5 becomes 5000; the install time
            // is passed unscaled.
            val freshMan: Boolean = f2_2.isFreshMan(user.regTime * 1000L)
            if (freshMan) 1 else 2
        } else {
            val installTime = AppUtils.getInstallTime(requireContext())
            val freshMan: Boolean = f2_2.isFreshMan(installTime)
            if (freshMan) 1 else 0
        }
        mActViewModel.addActsObserver(userType)

        mMainViewModel.refreshStreakAndBalance()
    }

    override fun onResume() {
        super.onResume()
        // 距上次提示已超过一天
        if (!f2_2.r(AppUtils.getInstallTime(requireActivity().applicationContext), System.currentTimeMillis()) &&
            mMainViewModel.repository.getNoticeTipsTime() + 86400000 < System.currentTimeMillis()) {
            with (requireActivity().applicationContext) {
                if (!t_2(this).a()) {
                    NoticeTipsDialog().B(childFragmentManager, "NoticeTipsDialog")
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mMainViewModel.apply {
            // Saves the id of the feature at the pager's current position, falling back to "home"
            // when the list has no value or that entry is null.
            repository.saveFeaturedTab(features.value?.get(mBinding.mainTypePager.getCurrentItem())?.id ?: "home")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed here as well, so no later act is handled once the view is gone.
        messageDisposable?.dispose()
    }

    private fun onFeaturedClick() {
        runWithCheck(source = "home") {
            NotificationActivity.start(requireContext(), 2)
            AppAnalytics.featuredNotificationClick()
        }
    }

    companion object {
        const val initialValue = 0
    }
}
