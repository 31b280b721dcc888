/*
 * Hosts a NotificationFragment for one message type, read from the type extra with 2 as the
 * fallback. A deep link whose path names a kind instead relaunches this screen with the matching
 * type. The back handler can hand the viewed type back to the caller before finishing.
 */
package app.framework.common.app.message

import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.commit

import app.framework.common.BaseActivity

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class NotificationActivity : BaseActivity() {

    /**
     * Lazy, so the intent is read only when the fragment is first created. A missing intent or
     * extra gives 2.
     */
    private val type by lazy {
        intent?.getIntExtra("type", 2)
            ?: 2
    }

    override fun onBackPressed() {
        // The fragment is found by the same tag it was added under in onCreate.
        val fragment = supportFragmentManager.findFragmentByTag("NotificationFragment")
        if (fragment != null && fragment is NotificationFragment) {
            // Result code 2020, carrying the fragment's type, is set only once the fragment has
            // loaded and its type is not 2. The activity finishes either way.
            if (fragment.hasLoaded && fragment.type != 2) {
                fragment.requireActivity().setResult(
                    2020,
                    Intent().apply {
                        putExtra("type", fragment.type)
                    })
            }
            fragment.requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deep link path /notification/<kind> maps kind to a type, with unknown kinds giving 2.
        // It then opens a new instance of this screen with that type and finishes this instance
        // without adding its own fragment.
        intent.data?.let { uri ->
            "/notification/([^/]+)"
                .toPattern()
                .matcher(uri.path.orEmpty())
                .let { matcher ->
                    if (matcher.find()) {
                        var type = 2
                        // Example: /notification/comment gives 3, and /notification/news gives 2.
                        type = when (matcher.group(1)) {
                            "system" -> 1
                            "comment" -> 3
                            "follow" -> 4
                            "writer" -> 5
                            else -> 2
                        }
                        startActivity(Intent(this, NotificationActivity::class.java).apply {
                            putExtra("type", type)
                        })
                        finish()
                        return
                    }
                }
        }
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a fresh start. It uses the tag that onBackPressed looks for.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(android.R.id.content, NotificationFragment().apply {
                arguments = bundleOf("type" to this@NotificationActivity.type)
            }, "NotificationFragment")
        }
    }

    companion object {
        const val TYPE_UNUSED = 0

        /** Opens the messages of a type (1 system, 2 activities, 3 comments, 4 follows, 5 writer). */
        @JvmStatic
        fun open(context: android.content.Context, type: Int) =
            context.startActivity(Intent(context, NotificationActivity::class.java).putExtra("type", type))
    }
}
