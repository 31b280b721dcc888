package app.framework.common.app.message

import group.deny.app.util.resolvedError

import model.ApiResult

internal class DelMessageErrorAction(private val viewModel: NotificationViewModel) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.listSubject.onNext(
            ApiResult(
                code = e.resolvedError().code,
                msg = e.resolvedError().desc
            )
        )
    }
}
