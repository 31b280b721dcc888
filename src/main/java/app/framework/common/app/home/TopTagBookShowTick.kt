/*
 * Sends a tag_book_show analytics event for a book shown under a tag. It then adds the book to the
 * view model's bookIds and drops its bookTimers entry.
 */
package app.framework.common.app.home

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

internal class TopTagBookShowTick(
    private val page: String,
    private val bookId: String,
    private val tag: String?,
    private val viewModel: SensorsAnalyticsViewModel,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        val props = JSONObject().apply {
            // A null tag leaves the tag key out of the payload.
            if (tag != null) {
                put("tag", tag)
            }
            put("page", page)
            put("book_id", bookId)
        }
        SensorsAnalytics.track("tag_book_show", props)
        viewModel.bookIds.add(bookId)
        viewModel.bookTimers.remove(bookId)
    }
}
