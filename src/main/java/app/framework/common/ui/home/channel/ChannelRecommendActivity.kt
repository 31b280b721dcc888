/*
 * Shows a channel's recommendations by placing a fragment, built from the "channel_id" extra, in
 * the activity's content view.
 */
package app.framework.common.ui.home.channel

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import kotlin.text.Regex

class ChannelRecommendActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A link path like "/channel/42" overwrites the extra with "42"; with no match and no
        // extra, the fragment gets an empty string.
        intent.data?.let {
            Regex("/channel/(\\d+)").toPattern().matcher(it.path ?: "").apply {
                if (find()) {
                    intent.putExtra("channel_id", group(1))
                }
            }
        }
        supportFragmentManager.commit {
            replace(
                android.R.id.content,
                ChannelRecommendFragment.newInstance(
                    intent.getStringExtra("channel_id") ?: ""
                )
            )
        }
    }
}
