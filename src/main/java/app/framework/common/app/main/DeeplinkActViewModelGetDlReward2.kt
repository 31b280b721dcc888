/*
 * Error callback that turns a Throwable into an ApiResult from the resolved error's code and desc,
 * then emits it on abTestSubject.
 */
package app.framework.common.app.main

import group.deny.app.util.AppUtils
import kotlin.jvm.internal.Lambda
import app.model2.ApiResult

internal class DeeplinkActViewModelGetDlReward2(
    private val viewModel: DeeplinkActViewModel,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Subscribers receive a value, not an error; toResolvedError runs twice on the same
        // throwable, once for each field.
        viewModel.abTestSubject.onNext(
            ApiResult(
                AppUtils.toResolvedError(error).code,
                AppUtils.toResolvedError(error).desc,
            ),
        )
    }
}
