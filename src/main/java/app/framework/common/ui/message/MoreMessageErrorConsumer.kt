/*
 * Wraps a failed more-message request as an error resource with no data, using the code and
 * description that v_2.r gives for the throwable, and emits it on moreMessageSubject.
 */
package app.framework.common.ui.message

import androidx.lifecycle.v_2
import bc.MessageList
import resource.Resource
import resource.ResourceState

/**
 * The consumer accepts error request of more message list.
 */
internal class MoreMessageErrorConsumer(private val model: NotificationViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.moreMessageSubject.onNext(Resource<MessageList>(ResourceState.Error(v_2.r(error).code, v_2.r(error).desc), null))
    }
}
