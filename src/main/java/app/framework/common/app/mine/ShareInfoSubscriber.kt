/*
 * Drives the share flow from a share-info request, showing the fragment's loading dialog while
 * loading and dismissing it on success or error. On success with data, it opens a share dialog
 * with the image, link, title and content, schedules unique work and records a share event. On
 * error, it shows a short toast whose text is built from the error's message and code. Any other
 * state is ignored.
 */
package app.framework.common.app.mine

import android.widget.Toast
import androidx.work.ExistingWorkPolicy
import app.framework.common.app.share.ShareDialogFragment
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import model.ShareInfo
import result.ApiResult
import result.ErrorState
import result.LoadingState
import result.SuccessState
import app.util.ViewFinder
import core.WorkScheduler

class ShareInfoSubscriber(private val fragment: MineFragment) : (ApiResult<ShareInfo>) -> Unit {

    override fun invoke(result: ApiResult<ShareInfo>) {

        with(fragment) {
            when (val state = result.state) {
                is LoadingState -> {
                    mLoadingDialog.show()
                }

                is SuccessState -> {
                    mLoadingDialog.dismiss()
                    val data = result.data
                    // A success without data only closes the loading dialog; nothing is shown,
                    // scheduled or tracked.
                    if (data != null) {
                        ShareDialogFragment.newInstance(
                            data.imageUrl,
                            data.link,
                            data.title,
                            data.content
                        ).show(
                            childFragmentManager,
                            "ShareDialogFragment"
                        )
                        // ExistingWorkPolicy.REPLACE asks WorkManager to cancel and replace
                        // earlier work with the same unique name rather than queue another
                        // alongside it.
                        WorkScheduler.enqueueUniqueWork(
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
                    mLoadingDialog.dismiss()
                    val message = ViewFinder.errorMessage(requireContext(), state.message, state.code)
                    val context = requireContext()
                    // Replace any toast still on screen with the new one
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast.setText(message)
                    AppUtils.toast?.show()
                }

                else -> {}
            }
        }
    }
}
