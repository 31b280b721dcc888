/*
 * Turns a list of ad configurations into a column of ad item models, giving each an action code
 * and, for a waiting video, the milliseconds left before it may play. setData stores the list and
 * schedules a rebuild, and buildModels reads it back. A click on an item passes the ad, as its
 * model holds it, to adClickedListener.
 */
package app.framework.common.ui.rewards

import ads.AdConfig
import app.framework.common.ui.rewards.epoxy.AdItemModel_
import com.airbnb.epoxy.EpoxyController

class MissionAdsController : EpoxyController() {

    var adClickedListener: ((AdConfig) -> Unit)? = null

    private var data: List<AdConfig>? = null

    override fun buildModels() {
        val adItems = data ?: return
        // only the first video ad is checked against the interval of the ad before it
        var isFirstVideo = true
        adItems.forEachIndexed { index, adConfig ->

            var leftDuration = 0L
            // Defaults to 3, the same code type-0 ads get; ads of any other type end up with 1, 2
            // or 5 below.
            var action = 3

            if (adConfig.type == 0) {
                //图文
                action = 3
            } else if (isFirstVideo) {
                //广告视频
                if (index > 0) {
                    val lastAd = adItems[index - 1]
                    //广告视频
                    if (System.currentTimeMillis() - lastAd.lastShowTime < lastAd.intervalSeconds * 1000L) {
                        // Example: intervalSeconds 30 and lastShowTime 10 s ago give 30000 - 10000
                        // = 20000 ms left and action 2; once 30 s have passed, the ad gets action
                        // 1.
                        leftDuration = lastAd.intervalSeconds * 1000L - (System.currentTimeMillis() - lastAd.lastShowTime)
                        action = 2
                    } else {
                        action = 1
                    }
                } else {
                    action = 1
                }
                isFirstVideo = false
            } else {
                action = 5
            }
            AdItemModel_().also { model ->

                model.id("missionAdItem ${adConfig.page}")
                // The model receives a copy carrying the computed action and leftDuration, while
                // the list held in data keeps its own values.
                model.ad(adConfig.copy(action = action, leftDuration = leftDuration))

                model.onAdClick {
                    adClickedListener?.invoke(it)
                }

                add(model)
            }
        }
    }


    fun setData(adList: List<AdConfig>) {
        data = adList
        requestModelBuild()
    }

}
