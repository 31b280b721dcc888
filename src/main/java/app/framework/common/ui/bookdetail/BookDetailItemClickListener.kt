/*
 * Each tap goes by kind: some kinds reload this fragment's book, others open another screen with
 * the book id as an extra. value carries that id or a score, and kinds not listed do nothing.
 */
package app.framework.common.ui.bookdetail

import android.content.Intent
import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.bookdetail.topfans.TopFansActivity
import app.framework.common.ui.gift.giftwall.GiftWallActivity

/** What a tap on a row of the book page does, by the row's kind (DetailController.KIND_*). */
class BookDetailItemClickListener(private val fragment: BookDetailFragment) : (Int, Any?) -> Unit {
    override fun invoke(kind: Int, value: Any?) {
        val context = fragment.requireContext()
        when (kind) {
            // The carousel settled on another book: the page shows it.
            DetailController.KIND_TOP_BOOK -> {
                // bookId is set before loadBook reads it, and value must be an Int for the score
                // request, or the cast throws.
                fragment.bookId = value.toString()
                fragment.bookDetailViewModel.loadBook(fragment.bookId)
                fragment.scoreViewModel.requestScore(value as Int)
            }
            DetailController.KIND_CATALOG ->
                fragment.startActivity(Intent(context, BookIndexActivity::class.java).putExtra("book_id", value.toString()))
            // bookId must hold a number string here, or toInt throws.
            DetailController.KIND_SCORE -> fragment.scoreViewModel.submit(fragment.bookId.toInt(), value as Int)
            DetailController.KIND_TOP_FANS ->
                fragment.startActivity(Intent(context, TopFansActivity::class.java).putExtra("book_id", value.toString()))
            DetailController.KIND_GIFT_WALL ->
                fragment.startActivity(Intent(context, GiftWallActivity::class.java).putExtra("book_id", value.toString()))
            DetailController.KIND_BOOK -> BookDetailActivity.start(context, value.toString(), "details")
            // Reloads whatever bookId holds now.
            DetailController.KIND_RETRY -> fragment.bookDetailViewModel.loadBook(fragment.bookId)
        }
    }
}
