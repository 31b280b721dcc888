/*
 * Turns a failed delete into an ApiResult carrying the resolved error code and description, and
 * publishes it on the viewModel's requestError stream.
 */
package app.framework.common.app.message

import com.elritix.common.transform.ExceptionTransform

import app.model2.ApiResult

internal class DelMessageErrorAction(private val viewModel: NotificationViewModel) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val error = ExceptionTransform.toResolvedError(e)
        viewModel.requestError.onNext(
            ApiResult(
                code = error.code,
                msg = error.desc
            )
        )
    }
}
