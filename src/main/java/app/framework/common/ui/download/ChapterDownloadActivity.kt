package app.framework.common.ui.download

import android.content.Context
import android.content.Intent
import app.framework.common.BaseActivity

/**
 * The page that downloads a book's chapters for reading offline, from the chapter it is given on.
 * Only how it is opened is written (the extras its callers put: book_id, begin_chapter_id,
 * book_name); the page's own screen is not in the tree.
 */
class ChapterDownloadActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, bookId: Int, beginChapterId: Int, bookName: String?) {
            context.startActivity(
                Intent(context, ChapterDownloadActivity::class.java)
                    .putExtra("book_id", bookId)
                    .putExtra("begin_chapter_id", beginChapterId)
                    .putExtra("book_name", bookName ?: "")
            )
        }
    }
}
