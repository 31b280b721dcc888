/*
 * Shows a GiftWallFragment as the entire screen content and passes it the book id from the
 * launching intent.
 */
package app.framework.common.ui.gift.giftwall

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class GiftWallActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            val bookId = intent.getStringExtra("book_id") //书籍id值
            // A missing extra becomes an empty string, so the fragment never gets null.
            replace(android.R.id.content, GiftWallFragment.newInstance(bookId ?: ""))
        }
    }
}
