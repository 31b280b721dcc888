package group.deny.ad.core

/**
 * One ad page's AdMob setup: the page it serves, the ad unit that fills it (cacheKey) and its type
 * (2 rewarded), how often it preloads (refreshSeconds since lastRefreshMillis; enabledFlag 0 turns
 * preloading off) and how often it shows (interval seconds after lastShowTime, showNum shows left).
 */
data class AdConfig(
    val page: String,
    val cacheKey: String,
    val adType: Int,
    val refreshSeconds: Int,
    val lastRefreshMillis: Long,
    val enabledFlag: Int,
    val lastShowTime: Long,
    val interval: Int,
    val showNum: Int
)
