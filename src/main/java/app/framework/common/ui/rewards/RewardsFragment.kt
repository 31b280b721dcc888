/*
 * Runs a rewards screen that shows a check-in card plus daily and one-time task lists, which
 * MissionController renders into a RecyclerView. Taps on the controller call into MissionViewModel
 * through getData, checkIn, receiveMission and share. The results come back on the view model's Rx
 * streams, each observed on the main thread, and drive the controller, the state helper, dialogs,
 * toasts and analytics. All subscriptions are made in onViewCreated and gathered in disposables,
 * which onDestroyView clears. A reload happens when login returns with request code 111, or in
 * onResume when a task has sent the user elsewhere.
 */
package app.framework.common.ui.rewards

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import group.deny.english.injection.RepositoryProvider
import app.framework.common.ui.activitycenter.ActivityCenterActivity
import app.framework.common.app.login.LoginActivity
import app.framework.common.ui.rewards.dialog.CheckInSuccessDialog
import app.framework.common.widgets.DefaultStateHelper
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsConstants
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import databinding.MissionFragBinding
import deeplink.DeeplinkProcessor
import dialog.LoadingDialog
import errors.getErrorMessage
import group.deny.app.analytics.AnalyticsConfig
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.data.worker.WorkerHelper
import group.deny.app.util.ShareUtils
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import resource.ResourceState
import schedulers.AppSchedulers

/**
 * ScreenAutoTracker gets the screen name and properties from getScreenUrl and getTrackProperties,
 * which both report "lottery".
 */
class RewardsFragment : BaseFragment<MissionFragBinding>(), ScreenAutoTracker {
    /**
     * The ViewModel is scoped to this fragment, so it keeps its streams and data for the
     * fragment's life, not the view's.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, MissionViewModel.ViewModelFactory())[MissionViewModel::class.java]
    }

    private lateinit var controller: MissionController
    /**
     * Set only after a task tap opens another screen or starts a share without throwing; onResume
     * uses it to trigger one reload and then resets it.
     */
    private var needsRefresh = false
    private lateinit var mStateHelper: DefaultStateHelper
    /**
     * Copied from the last successful page load and shown in the check-in dialog and analytics; it
     * stays 0 until the first successful load.
     */
    private var vouchers: Int = 0

    /**
     * Covers the claim and check-in flows and is dismissed by their result streams, while
     * mLoadingDialog is used only for sharing.
     */
    private lateinit var mDialog: LoadingDialog

    /**
     * Built on first use, which happens on the first share Loading state, so requireContext is
     * only reached while the fragment is attached.
     */
    private val mLoadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            message = getString(R.string.loading_message)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MissionFragBinding =
        MissionFragBinding.bind(inflater.inflate(R.layout.mission_frag, container, false))

    override fun getScreenUrl(): String = "lottery"

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "lottery")
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A cancelled login, or any other non-OK result, leaves the screen as it is.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // Returned from the login screen
            111 -> {
                mStateHelper.loading()
                mViewModel.getData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the subscriptions here stops their handlers from touching binding after the
        // view is gone. clear, unlike dispose, leaves the composite usable when onViewCreated runs
        // again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // The flag is reset before reloading, so returning once gives exactly one reload.
            needsRefresh = false
            mStateHelper.loading()
            mViewModel.getData()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        mDialog = LoadingDialog(requireContext())
        mStateHelper =
            DefaultStateHelper(binding.statusLayout).apply {
                bindLifecycle(viewLifecycleOwner)
                // Retry calls getData directly; the Loading emission from pageData then switches
                // the helper back to its loading state.
                setErrorRetry(getString(R.string.error_hint_text_common)) {
                    mViewModel.getData()
                }
            }

        controller =
            MissionController().apply {
                setAdvancedTitle(getString(R.string.rewards_advanced_title))
                setDailyTitle(getString(R.string.rewards_daily_title))
            }
        binding.recyclerView.adapter = controller.adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, list updates from the controller redraw without add, remove or
        // change animations.
        binding.recyclerView.itemAnimator = null
        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        binding.refreshLayout.setOnRefreshListener {
            mViewModel.getData()
        }
        // The check-in result arrives later on checkInData.
        controller.setOnSignListener {
            mViewModel.checkIn()
        }
        controller.setOnDailyListener {
            // The task's action string is used below both as a share marker and as an implicit
            // intent action.
            val activity = it.action
            // Not logged in: open the login screen and reload on return
            if (RepositoryProvider.getStoreCount() <= 0) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                intent.putExtra("source_page", "lottery")
                // Request code 111 matches the branch in onActivityResult that reloads the page
                // after a successful login.
                startActivityForResult(intent, 111)
                return@setOnDailyListener
            }
            // For an unfinished task the targets are tried in this order: deepLink, then link,
            // then the "share" action, and otherwise the action as an intent.
            if (it.taskState == "hang_in_the_air") {
                try {
                    if (it.deepLink.isNotEmpty()) {
                        DeeplinkProcessor().process(requireContext(), it.deepLink, "lottery")
                    } else {
                        if (it.link.isNotEmpty()) {
                            DeeplinkProcessor().process(requireContext(), it.link, "lottery")
                        } else {
                            if ("share" == activity) {
                                mViewModel.share()
                                AnalyticsConfig.clickTask("")
                            } else {
                                // setPackage keeps the implicit intent inside this app. If no
                                // activity matches, startActivity throws, the empty catch swallows
                                // it, and needsRefresh stays false.
                                val response = Intent(activity)
                                response.setPackage(requireContext().getPackageName())
                                requireContext().startActivity(response)
                            }
                        }
                    }
                    needsRefresh = true
                } catch (e: Exception) {
                }
            } else if ("receive" == it.taskState) {
                mDialog.message = "Claiming reward"
                mDialog.show()
                mViewModel.receiveMission.onNext(it.id)
            }
        }

        controller.setOnToActiveCenterListener {
            val context = requireContext()
            context.startActivity(Intent(context, ActivityCenterActivity::class.java))
        }

        val missionPage =
            mViewModel.pageData
                .hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    // The pull-to-refresh spinner stops on every emission, Loading included.
                    binding.refreshLayout.isRefreshing = false
                    when (val state = it.status) {
                        ResourceState.Success -> {
                            val data = it.data
                            if (data != null) {
                                vouchers = data.checkIn.vouchers.toInt()
                                controller.setCheckIn(data.checkIn)
                                // Only daily tasks with an empty category are shown; any task with
                                // a category is left out.
                                controller.setDailyList(data.missions.dailyList.filter { task -> task.category.isEmpty() })
                                controller.setOnceList(data.missions.onceList)
                            }
                            // Content is shown even when Success carries null data, so the lists
                            // keep whatever they held before.
                            mStateHelper.content()
                        }

                        ResourceState.Loading -> {
                            mStateHelper.loading()
                        }

                        is ResourceState.Error -> {
                            mStateHelper.error()
                            // getErrorMessage turns the error's desc and code into the text shown
                            // in the error state.
                            mStateHelper.setErrorMessage(
                                requireContext().getErrorMessage(state.desc, state.code),
                            )
                        }

                        else -> Unit
                    }
                }
                .subscribe()

        val checkInResult =
            mViewModel.checkInData
                .hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    // This dismiss covers any visible mDialog, even though the check-in tap itself
                    // does not show it.
                    mDialog.dismiss()
                    when (val state = it.status) {
                        ResourceState.Success -> {
                            val recommend = it.data
                            if (recommend != null) {
                                CheckInSuccessDialog().apply {
                                    this.premium = this@RewardsFragment.vouchers
                                    this.dialogRecommend = recommend
                                    this.title = this@RewardsFragment.getString(R.string.welfare_check_in_success_title)
                                }.show(parentFragmentManager, null)
                            }
                            // The page reloads from the server, while markChecked updates the card
                            // at once so it doesn't wait for that reload.
                            mViewModel.getData()
                            controller.markChecked()
                            requireContext().showToast(
                                getString(R.string.welfare_check_in_success_text),
                            )
                            // checkedDays is read after markChecked. The AppsFlyer event fires
                            // only when it equals exactly 3, so a count of 2 or 4 sends nothing.
                            val checkedDays = controller.checkedDays
                            AnalyticsConfig.mFbLogger.logEvent(
                                AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL,
                            )
                            AnalyticsConfig.mAnalytics.logCheckIn()
                            if (checkedDays == 3) {
                                AppsFlyerLib.getInstance().logEvent(
                                    AnalyticsConfig.mContext,
                                    "checkin_for_3days",
                                    mapOf(),
                                )
                            }
                            val properties = JSONObject()
                            properties.put("days", controller.checkedDays)
                            properties.put("vouchers", vouchers)
                            // The check-in event is sent only when sensorsDataAPI is non-null;
                            // otherwise the safe call skips it.
                            AnalyticsTracker.sensorsDataAPI?.track("check_in", properties)
                        }

                        is ResourceState.Error -> {
                            requireContext().showToast(
                                requireContext().getErrorMessage(state.desc, state.code),
                            )
                        }
                        else -> Unit
                    }
                }
                .subscribe()

        val missionResult =
            mViewModel.missionData
                .hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    // Dismisses the "Claiming reward" dialog opened by the receive branch, whether
                    // the claim succeeded or failed.
                    mDialog.dismiss()
                    when (val state = it.status) {
                        ResourceState.Success -> {
                            requireContext().showToast(
                                getString(R.string.welfare_check_in_success_title),
                            )
                            // A null result id becomes 0 and is passed to markFinished.
                            controller.markFinished(it.data ?: 0)
                        }

                        is ResourceState.Error -> {
                            requireContext().showToast(
                                requireContext().getErrorMessage(state.desc, state.code),
                            )
                        }
                        else -> Unit
                    }
                }
                .subscribe()

        val user =
            mViewModel.userInfo
                .hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    // Every user info emission resyncs the check-in card with that user's checkIn
                    // state, apart from page loads.
                    controller.updateCheckStatus(it.checkIn)
                }
                .subscribe()

        val finishMission =
            mViewModel.finishData
                .hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.status) {
                        ResourceState.Success -> {
                            requireContext().showToast(
                                getString(R.string.mission_rewards_ad_success),
                            )
                            // finishData marks a task ready to claim; a null id becomes 0, just as
                            // in markFinished.
                            controller.markReady(it.data ?: 0)
                        }
                        is ResourceState.Error -> {
                            requireContext().showToast(
                                requireContext().getErrorMessage(state.desc, state.code),
                            )
                        }

                        else -> {
                        }
                    }
                }
                .subscribe()

        val shareInfo =
            mViewModel.shareInfo
                .hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.status) {
                        is ResourceState.Loading -> {
                            // The first Loading emission creates the lazy mLoadingDialog, and
                            // Success or Error dismisses it.
                            mLoadingDialog.show()
                        }

                        is ResourceState.Success -> {
                            mLoadingDialog.dismiss()
                            it.data?.let { info ->
                                ShareUtils.shareText(
                                    requireContext(),
                                    info.title,
                                    info.content,
                                    info.title,
                                    info.link,
                                )
                                // WorkerHelper.onShared runs only when Success carries share info,
                                // right after the share sheet is launched.
                                WorkerHelper.onShared()
                            }
                        }

                        is ResourceState.Error -> {
                            mLoadingDialog.dismiss()
                            context.showToast(
                                requireContext().getErrorMessage(state.desc, state.code),
                            )
                        }

                        else -> Unit
                    }
                }
                .subscribe()

        // The handler is empty, but the subscription is still made and is disposed together with
        // the others.
        val animTimer =
            mViewModel.animTimer
                .hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                }
                .subscribe()

        // All seven subscriptions are collected here; any stream left out would keep running after
        // onDestroyView.
        disposables.addAll(
            missionPage,
            checkInResult,
            missionResult,
            user,
            finishMission,
            shareInfo,
            animTimer,
        )
    }
}
