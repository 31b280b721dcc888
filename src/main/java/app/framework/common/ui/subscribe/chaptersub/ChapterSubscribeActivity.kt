/*
 * Shows one book's unlocked-chapter records: launch passes the book id as the "book_id" extra, and
 * onCreate hands it, under the same key, to a ChapterSubscribeFragment placed in the window
 * content.
 */
package app.framework.common.ui.subscribe.chaptersub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity
import com.tibok.app.R

class ChapterSubscribeActivity : BaseActivity() {

    companion object {
        const val DEFAULT_BOOK_ID = 0

        /** Opens the unlocks of book bookId. */
        fun launch(context: Context, bookId: Int) {
            context.startActivity(Intent(context, ChapterSubscribeActivity::class.java).putExtra("book_id", bookId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mine_common)

        val fragment = ChapterSubscribeFragment().apply {
            arguments = Bundle().apply {
                // Without the extra the fragment gets DEFAULT_BOOK_ID, which is 0.
                putInt("book_id", intent.getIntExtra("book_id", DEFAULT_BOOK_ID))
            }
        }

        // On recreation the fragment manager restores the fragment already attached, so adding one
        // only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, null)
                .commit()
        }
    }
}
