/*
 * Sends a message_item_show analytics event for one message. It then records the message id as
 * shown and removes its timer from the shared view model.
 */
package app.framework.common.app.home

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

internal class MessageShowTimerTick(
    private val messageId: String,
    private val messageType: String,
    private val bookId: String?,
    private val hasImage: Boolean,
    private val isFold: Boolean,
    private val viewModel: SensorsAnalyticsViewModel,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        val props = JSONObject().apply {
            put("msg_id", messageId)
            put("type", messageType)
            // book_id is added only when the message has a book, so a null bookId omits the key.
            // has_image and is_fold are always sent.
            if (bookId != null) {
                put("book_id", bookId)
            }
            put("has_image", hasImage)
            put("is_fold", isFold)
        }
        SensorsAnalytics.track("message_item_show", props)
        viewModel.messageIds.add(messageId)
        viewModel.messageTimers.remove(messageId)
    }
}
