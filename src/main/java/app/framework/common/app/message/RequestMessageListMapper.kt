package app.framework.common.app.message

import model.MessagePage

import state.Resource

import okhttp3.m_2

internal class RequestMessageListMapper(private val viewModel: NotificationViewModel) : (MessagePage) -> Resource {
    override fun invoke(page: MessagePage): Resource {
        viewModel.setUnReadCount(page.counts.find { it.id == viewModel.getType() }?.unReadCount ?: 0)
        return m_2.D(page)
    }
}
