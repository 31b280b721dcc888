/*
 * Hosts FeedBackDetailFragment as the whole content view and copies the intent's feed_id into its
 * arguments, using 0 when the extra is absent.
 */
package app.framework.common.ui.feedback.detail

import android.os.Bundle
import app.framework.common.BaseActivity

class FeedBackDetailActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FEED_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.run {
            beginTransaction().also { ft ->
                val feedId = intent.getIntExtra("feed_id", 0)
                val fragment = FeedBackDetailFragment().apply {
                    arguments = Bundle().apply { putInt("feed_id", feedId) }
                }
                ft.add(android.R.id.content, fragment, null)
            }.commit()
        }
    }
}
