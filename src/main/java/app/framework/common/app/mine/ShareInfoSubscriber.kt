package app.framework.common.app.mine

import android.widget.Toast
import androidx.work.ExistingWorkPolicy
import app.framework.common.app.share.ShareDialogFragment
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import io.reactivex.exceptions.c_2
import model.ShareInfo
import state.ApiResult
import state.ErrorState
import state.LoadingState
import state.SuccessState
import app.util.ViewFinder
import work.WorkerScheduler

/**
 * Runs the share flow: a loading dialog while pending, the share dialog on success, and a toast on
 * error.
 */
class ShareInfoSubscriber(private val fragment: MineFragment) : (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {

        with(fragment) {
            when (val state = result.state) {
                is LoadingState -> {
                    loadingDialog.show()
                }

                is SuccessState -> {
                    loadingDialog.dismiss()
                    // A null payload on success only dismisses the loading dialog. No share
                    // dialog, worker or tracking happens.
                    val data = result.data as ShareInfo?
                    if (data != null) {
                        ShareDialogFragment.newInstance(
                            data.imageUrl,
                            data.link,
                            data.title,
                            data.content
                        ).t(
                            childFragmentManager,
                            "ShareDialogFragment"
                        )
                        // The unique name with REPLACE means a repeated share replaces any pending
                        // FinishBenefitsWorker run, so at most one stays queued.
                        WorkerScheduler.enqueueUnique(
                            "FinishBenefitsWorker",
                            null,
                            ViewFinder.workManager,
                            "FinishBenefitsWorker",
                            ExistingWorkPolicy.REPLACE
                        )
                        // 神策分享事件
                        SensorsAnalytics.trackShare("app", "other")
                    }
                }

                is ErrorState -> {
                    loadingDialog.dismiss()
                    val message = c_2.h(requireContext(), state.message, state.code)
                    val context = requireContext()
                    // Replace any toast still on screen with the new one
                    AppUtils.toast?.cancel()
                    // The application context is used so the stored toast does not keep the
                    // fragment's context.
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    // The toast is stored globally so the next error can cancel it before showing
                    // its own.
                    AppUtils.toast = toast
                    toast?.setText(message)
                    AppUtils.toast?.show()
                }
            }
        }
    }
}
