/*
 * Hosts the catalog screen by adding BookIndexFragment to the content view, passing it the
 * "book_id" extra, or an empty string when that extra is absent.
 */
package app.framework.common.ui.bookdetail.index

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

/**
 * 承载目录Fragment的Activity
 *
 */
class BookIndexActivity : BaseActivity() {

    companion object {
        const val PAGE_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val bookId = intent.getStringExtra("book_id") ?: ""
            add(android.R.id.content, BookIndexFragment.newInstance(bookId))
        }
    }
}
