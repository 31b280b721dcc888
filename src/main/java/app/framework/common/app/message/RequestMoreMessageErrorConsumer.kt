package app.framework.common.app.message

import group.deny.app.util.resolvedError

import okhttp3.m_2

internal class RequestMoreMessageErrorConsumer(private val viewModel: NotificationViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.errorSubject.onNext(
            m_2.o(
                e.resolvedError().code,
                e.resolvedError().desc
            )
        )
    }
}
