/*
 * Success callback that passes the ApiResult unchanged to the view model's abTestSubject, the same
 * subject the error path feeds.
 */
package app.framework.common.app.main

import kotlin.jvm.internal.Lambda
import app.model2.ApiResult

internal class DeeplinkActViewModelGetDlReward1(
    private val viewModel: DeeplinkActViewModel,
) : Lambda<Unit>(1), Function1<ApiResult, Unit> {
    override fun invoke(response: ApiResult) {
        viewModel.abTestSubject.onNext(response)
    }
}
