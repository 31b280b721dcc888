package app.framework.common.app.message

import model.MessagePage

import okhttp3.m_2

internal class RequestMoreMessageConsumer(private val viewModel: NotificationViewModel) : (MessagePage) -> Unit {
    override fun invoke(page: MessagePage) {
        if (page.messages.isNullOrEmpty()) {
            viewModel.errorSubject.onNext(m_2.m())
        } else {
            viewModel.setUnReadCount(page.counts.find { it.id == viewModel.getType() }?.unReadCount ?: 0)
            viewModel.errorSubject.onNext(m_2.D(page))
        }
    }
}
