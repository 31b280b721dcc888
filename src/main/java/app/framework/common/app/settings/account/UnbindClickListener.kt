/*
 * Handles both buttons of the unbind confirmation dialog. Index 0 only dismisses the dialog. Any
 * other index sends the unbind request for the dialog's pendingUnbind through the owning
 * fragment's view model, then dismisses. On success the list refreshes with isBind false; on
 * failure the Throwable goes to UnbindAccountErrorHandler.
 */
package app.framework.common.app.settings.account

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.common.transform.transformCompletable
import com.elritix.data.UserDataRepository
import com.elritix.data.network.request.SnsModel
import result.ApiResult

class UnbindClickListener(val fragment: UnbindConfirmDialogFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // cancel
            0 -> {
                fragment.dismiss()
            }

            // confirm: unbind the pending platform
            else -> {
                // When hideCancel is set, confirm only closes the dialog and no request is sent.
                if (!fragment.hideCancel) {
                    // A null pendingUnbind also just falls through to dismiss.
                    fragment.pendingUnbind?.let {
                        val vmParams = it.fragment.mViewModel
                        val source = it.sourcePage

                        // Emits loading before the request so observers can show progress.
                        vmParams.unbindLoadingSubject.onNext(ApiResult.loading<Any>())

                        val userRepository = vmParams.repository as UserDataRepository
                        val remote = userRepository.coreStore.network
                        // sourcePage names the platform being unlinked.
                        val model = SnsModel(source)
                        val request = transformCompletable(remote.api.unbindSnsAccount(model).ignoreElement())

                        // The request is held by the view model's disposables, not the dialog, so
                        // it keeps running after the dismiss below.
                        vmParams.disposables.add(
                            request.subscribe(
                                RefreshBindAccountsRunnable(vmParams, 1),
                                FunctionConsumer(1) { error -> UnbindAccountErrorHandler(vmParams)(error as Throwable) }
                            )
                        )
                    }
                }

                // Runs whether or not a request was sent.
                fragment.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
