/*
 * Sends a banner_show analytics event carrying the banner's type, id, position, event and group
 * ids plus a fixed section value. It then records the banner as shown in the shared view model and
 * drops its pending timer entry.
 */
package app.framework.common.app.home

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

internal class BannerShowTimerTick(
    private val bannerType: String,
    private val bannerId: String,
    private val bannerPosition: String,
    private val eventId: String,
    private val groupId: String,
    private val viewModel: SensorsAnalyticsViewModel,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        val props = JSONObject().apply {
            put("banner_type", bannerType)
            put("banner_id", bannerId)
            put("banner_position", bannerPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
        }
        SensorsAnalytics.track("banner_show", props)
        // Both the shown set and the timer map are keyed by bannerId.
        viewModel.bannerIds.add(bannerId)
        viewModel.bannerTimers.remove(bannerId)
    }
}
