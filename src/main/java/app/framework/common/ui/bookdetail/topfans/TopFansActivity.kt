/*
 * Hosts a TopFansFragment over the window content and passes it the book id taken from the
 * launching intent.
 */
package app.framework.common.ui.bookdetail.topfans

import android.os.Bundle
import app.framework.common.BaseActivity

class TopFansActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.inTransaction {
            // A missing book_id extra becomes an empty string, so packArgs gets a non-null id.
            val bookId = intent.getStringExtra("book_id") ?: ""
            val f = TopFansFragment().apply { arguments = packArgs(bookId) }
            add(android.R.id.content, f)
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
