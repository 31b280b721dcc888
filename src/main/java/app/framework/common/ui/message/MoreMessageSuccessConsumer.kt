package app.framework.common.ui.message

import bc.MessageList
import resource.Resource
import resource.ResourceState

/**
 * The consumer accepts successful request of more message list.
 */
internal class MoreMessageSuccessConsumer(private val model: NotificationViewModel) :
    (MessageList) -> Unit {
    override fun invoke(data: MessageList) {
        // Null or empty notifications mean there is no further page. EmptyState with null data is
        // pushed instead of Success.
        if (!data.notifications.isNullOrEmpty()) {
            // Has more data.
            model.moreMessageSubject.onNext(Resource(ResourceState.Success, data))
        } else {
            // End.
            model.moreMessageSubject.onNext(Resource(ResourceState.EmptyState, null))
        }
    }
}
