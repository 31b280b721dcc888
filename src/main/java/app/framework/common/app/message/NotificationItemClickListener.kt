/*
 * Routes an item click by type: 0 calls the item's listener with its message, and any other type
 * calls its action listener with the message and the view. Both paths then record the click for
 * analytics.
 */
package app.framework.common.app.message

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NotificationItemClickListener(
        val type: Int,
        val item: NotificationItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                item.listener?.invoke(item.message)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                item.actionListener?.invoke(item.message, v!!)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
