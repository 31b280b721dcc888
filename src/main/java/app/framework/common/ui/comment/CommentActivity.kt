/*
 * Hosts a CommentFragment as the whole screen content and passes the book_id string extra on as
 * the fragment's book_id argument.
 */
package app.framework.common.ui.comment

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class CommentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = supportFragmentManager
        manager.commit {
            // A missing extra is passed on as an empty string rather than null.
            val bookId = intent.getStringExtra("book_id") ?: ""
            replace(android.R.id.content, CommentFragment().apply { arguments = Bundle().apply { putString("book_id", bookId) } })
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
