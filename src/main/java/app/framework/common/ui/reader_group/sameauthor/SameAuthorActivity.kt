/*
 * Screen that hosts `SameAuthorFragment` as its whole content. It copies the book id and the
 * current-book flag from its launching intent into the fragment's arguments.
 */
package app.framework.common.ui.reader_group.sameauthor

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class SameAuthorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When state is restored, the fragment manager re-creates the fragment added earlier, so
        // adding another one here would stack a duplicate.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        // A missing book id becomes an empty string, and a missing flag on the next line defaults
        // to 0.
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID).orEmpty()
        val bookId1 = intent.getIntExtra(EXTRA_IS_GET_CURRENT_BOOK, ZERO)
        val fragment = SameAuthorFragment()
        fragment.arguments = Bundle().apply {
            putString(EXTRA_BOOK_ID, bookId)
            putInt(EXTRA_IS_GET_CURRENT_BOOK, bookId1)
        }
        transaction.add(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {
        const val EXTRA_BOOK_ID = "book_id"
        const val EXTRA_IS_GET_CURRENT_BOOK = "is_get_current_book"
        private const val ZERO = 0
    }
}
