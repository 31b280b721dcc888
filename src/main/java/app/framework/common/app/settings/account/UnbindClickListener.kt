package app.framework.common.app.settings.account

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.common.transform.transformCompletable
import com.elritix.data.UserDataRepository
import com.elritix.data.network.request.SnsModel
import okhttp3.m_2

class UnbindClickListener(val fragment: UnbindConfirmDialogFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // index 0 cancels; any other value confirms.
        when (index) {
            // cancel
            0 -> {
                fragment.dismiss()
            }

            // confirm: unbind the pending platform
            else -> {
                // With hideCancel set, the dialog is only a notice: confirm just dismisses it. A
                // null pendingUnbind also sends no request.
                if (!fragment.hideCancel) {
                    fragment.pendingUnbind?.let {
                        val vmParams = it.fragment.getViewModel()
                        val source = it.source

                        // The start value goes out before the request, on the unbind subject only.
                        vmParams.unbindLoadingSubject.onNext(m_2.x())

                        val userRepository = vmParams.repository as UserDataRepository
                        val remote = userRepository.dataStore.remote
                        val model = SnsModel(source)
                        val request = transformCompletable(remote.api.unbindSnsAccount(model).ignoreElement())

                        // This is added to the view model's disposables, not the dialog's. It
                        // outlives the dismiss below and ends only when the view model is cleared.
                        vmParams.disposables.c(
                            io.reactivex.internal.operators.completable.h_2(
                                io.reactivex.internal.operators.completable.h_2(
                                    request,
                                    FunctionConsumer(1) { error -> vmParams.unbindLoadingSubject.onNext(error) },
                                    io.reactivex.internal.functions.c_2.c
                                ),
                                io.reactivex.internal.functions.c_2.d,
                                RefreshBindAccountsRunnable(vmParams, 1)
                            ).d()
                        )
                    }
                }

                // Dismisses in both cases, whether or not a request was sent.
                fragment.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
