/*
 * Handles a tap on one rank catalog tab, where index 0, 1 or 2 picks that tab and any other value
 * picks tab 3. When the tapped tab differs from item.select, item.clickListener receives
 * item.index and the matching item.list entry. Every tap, even on the already selected tab, is
 * reported to SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RankCatalogClickListener(
    @JvmField val index: Int,
    @JvmField val item: RankCatalogItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                if (item.select != 0) {
                    item.clickListener?.invoke(item.index, item.list[0])
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }
            1 -> {
                if (item.select != 1) {
                    item.clickListener?.invoke(item.index, item.list[1])
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }
            2 -> {
                if (item.select != 2) {
                    item.clickListener?.invoke(item.index, item.list[2])
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }
            else -> {
                if (item.select != 3) {
                    item.clickListener?.invoke(item.index, item.list[3])
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }

        }
    }
}
