/*
 * Converts a load-more failure into an error ApiResult with the resolved code and description and
 * emits it on moreMessageList, so the stream gets a result value rather than the exception.
 */
package app.framework.common.app.message

import com.elritix.common.transform.ExceptionTransform

import result.ApiResult

internal class RequestMoreMessageErrorConsumer(private val viewModel: NotificationViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val error = ExceptionTransform.toResolvedError(e)
        viewModel.moreMessageList.onNext(ApiResult.error(error.code, error.desc))
    }
}
