package app.framework.common.app.home.channel

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlin.text.Regex

/**
 * Tells the Sensors Analytics SDK to skip its automatic screen-view event for this activity.
 */
@SensorsDataIgnoreTrackAppViewScreen
class ChannelRecommendActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.apply {
            // Example: a deep-link path "/app/channel/42/x" matches, and "42" overwrites any
            // channel_id extra; with no data or no match the existing extra stays.
            val matcher = Regex("""/channel/(\d+)""").toPattern().matcher(path ?: "")
            if (matcher.find()) {
                intent.putExtra("channel_id", matcher.group(1))
            }
        }
        supportFragmentManager.beginTransaction().apply {
            // Falls back to an empty channel id when the intent has neither a matching path nor an
            // extra.
            replace(android.R.id.content, ChannelRecommendFragment.newInstance(intent.getStringExtra("channel_id") ?: ""))
        }.commit()
    }
}
