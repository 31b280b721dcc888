package app.framework.common.ui.bookdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity

/**
 * Hosts a book's page. It serves the route /novel/detail/<id> (the book's id in the link), and
 * [start] opens it with the id in the extras.
 */
class BookDetailActivity : BaseActivity() {
    companion object {
        /** [source] names the screen the page was opened from (the reader's source page). */
        @JvmStatic
        fun start(context: Context, bookId: String, source: String) {
            val intent = Intent(context, BookDetailActivity::class.java)
                .putExtra("book_id", bookId)
                .putExtra("source_page", source)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = intent.extras ?: Bundle()
        intent.data?.let { link ->
            Regex("/novel/detail/(\\d+)").find(link.path ?: "")?.let { arguments.putString("book_id", it.groupValues[1]) }
            link.getQueryParameter("source_page")?.let { arguments.putString("source_page", it) }
        }
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, BookDetailFragment().apply { this.arguments = arguments })
            .commit()
    }
}
