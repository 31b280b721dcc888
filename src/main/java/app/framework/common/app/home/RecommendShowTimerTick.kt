/*
 * Sends a recommend_show analytics event with the recommendation id, the page and its index in
 * that page. It then marks the recommendation as shown and removes its pending timer, both keyed
 * by recommendId.
 */
package app.framework.common.app.home

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

internal class RecommendShowTimerTick(
    private val recommendId: String,
    private val page: String,
    private val indexInPage: Int,
    private val viewModel: SensorsAnalyticsViewModel,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        val props = JSONObject().apply {
            put("recommend_id", recommendId)
            put("page", page)
            put("index_in_page", indexInPage)
        }
        SensorsAnalytics.track("recommend_show", props)
        viewModel.recommendIds.add(recommendId)
        viewModel.recommendTimers.remove(recommendId)
    }
}
