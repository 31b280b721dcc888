/*
 * Handles clicks on the message screen by kind, acting on the NotificationFragment passed in.
 * Kinds 1 and 2 both show the loading state and request the message list again with false. Kind 0
 * opens NotificationActivity with extra type 1 through the fragment's registerForActivityResult
 * launcher. Any other kind sends back navigation to the host activity, and every branch then
 * records the click with Sensors Data.
 */
package app.framework.common.app.message

import android.content.Intent
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 消息页面 点击事件
 */
class NotificationFragmentClickListener(
    private val target: NotificationFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                target.apply {
                    mStateHelper.showLoading()
                    viewModel.requestMessageList(false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                target.apply {
                    this.mStateHelper.showLoading()
                    viewModel.requestMessageList(false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            0 -> {
                target.let {
                    val intent = Intent(it.context, NotificationActivity::class.java)
                    intent.putExtra("type", 1)
                    target.registerForActivityResult.launch(intent)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                target.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }

}
