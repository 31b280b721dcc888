/*
 * Routes a click on an activity message item by kind. Kind 1 calls the item's actionListener with
 * its message and the clicked view, kind 0 calls listener with the message only, and any other
 * kind calls onShowMoreClick; a null listener makes that click do nothing.
 */
package app.framework.common.app.message

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 活动消息item点击事件
 */
class NotificationActiveItemClickListener(private val kind: Int, private val target: NotificationActiveItem) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                with(target) {
                    actionListener?.invoke(message, v)
                }
                // Only kinds 0 and 1 report the click to Sensors Data tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            0 -> {
                with(target) {
                    listener?.invoke(message)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                target.onShowMoreClick(v)
            }
        }
    }

}
