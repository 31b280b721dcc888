/*
 * Builds an item_show analytics event for a book from its ItemSensorData and the page name. It
 * then marks the book as shown and removes its timer from the shared view model.
 */
package app.framework.common.app.home

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

internal class BookItemShowTick(
    private val sensorData: ItemSensorData,
    private val page: String,
    private val viewModel: SensorsAnalyticsViewModel,
    private val bookId: String,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        val recommendId = sensorData.recommendId
        val rankingType = sensorData.rankingType
        val rankId = sensorData.rankId
        val rankingScope = sensorData.rankingScope
        val dataId = sensorData.dataId
        // Optional fields are written only when non-null, so absent values leave their key out of
        // the payload. For example, with rankId null there is no ranking_id key, while book_id and
        // both index fields are always present.
        val props = JSONObject().apply {
            if (recommendId != null) {
                put("recommend_id", recommendId)
            }
            put("page", page)
            if (rankingType != null) {
                put("ranking_type", rankingType)
            }
            put("book_id", sensorData.bookId)
            if (rankId != null) {
                put("ranking_id", rankId)
            }
            if (rankingScope != null) {
                put("ranking_scope", rankingScope)
            }
            put("index_in_group", sensorData.indexInGroup)
            put("index_in_page", sensorData.indexInPage)
            if (dataId != null) {
                put("data_id", dataId)
            }
        }
        SensorsAnalytics.track("item_show", props)
        // The constructor's bookId, not sensorData.bookId, is the key used for both bookIds and
        // bookTimers.
        viewModel.bookIds.add(bookId)
        viewModel.bookTimers.remove(bookId)
    }
}
