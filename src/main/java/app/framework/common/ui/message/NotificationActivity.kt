/*
 * Shows the notification list of one type by hosting a NotificationFragment tagged
 * "NotificationFragment", with the type in its arguments. The Launcher puts the type into the
 * "type" extra, and the activity reads that extra lazily. A link whose path names a notification
 * section is turned into a fresh launch with the mapped type instead. On back, the activity
 * finishes through the fragment. When the fragment is in edit mode and its type is not 2, the
 * activity first sets result code 2020 carrying that type.
 */
package app.framework.common.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.tibok.app.R
import kotlin.text.Regex

class NotificationActivity : BaseActivity() {
    companion object Launcher {
        fun start(context: Context, type: Int) {
            val intent = Intent(context, NotificationActivity::class.java).apply {
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to type 2 when the extra or the intent is absent.
     */
    private val type by lazy { intent?.getIntExtra("type", 2) ?: 2 }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("NotificationFragment") as? NotificationFragment)?.let {
            if (it.isEditMode && it.getType() != 2) {
                it.requireActivity().setResult(2020, Intent().apply {
                    putExtra("type", it.getType())
                })
            }
            it.requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // A link whose path holds "/notification/<segment>" opens another instance with the mapped
        // type. This instance then finishes without adding its own fragment.
        if (savedInstanceState == null) intent.data?.let {
            // For a path like "/x/notification/comment/1", group 1 is "comment", which maps to
            // type 3.
            val pattern = Regex("/notification/([^/]+)").toPattern()
            val matcher = pattern.matcher(it.path ?: "")
            if (matcher.find()) {
                // Map the path segment of the link to a notification type.
                val t = when (matcher.group(1)) {
                    "system" -> 1
                    "comment" -> 3
                    "follow" -> 4
                    "writer" -> 5
                    else -> 2
                }
                Launcher.start(this, t)
                finish()
                return
            }
        }

        if (savedInstanceState == null) supportFragmentManager.commit {
            add(android.R.id.content, NotificationFragment().apply {
                arguments = bundleOf("type" to type)
            }, "NotificationFragment")
        }
    }
}
