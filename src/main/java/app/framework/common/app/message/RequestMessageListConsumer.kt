package app.framework.common.app.message

import state.Resource

internal class RequestMessageListConsumer(private val viewModel: NotificationViewModel) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        viewModel.loadingSubject.onNext(resource)
    }
}
