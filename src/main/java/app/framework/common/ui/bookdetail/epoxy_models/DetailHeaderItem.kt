/*
 * Binds a Book to the book page's head row, which spans the whole grid and whose presence on
 * screen the toolbar's scroll listener checks for. Each bind fills every field from the book and
 * loads the cover through AvatarLoader, using cover.url first and coverUrl when it is null.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.framework.common.ui.bookdetail.tag.BookDetailTagAdapter
import bc.Book
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.BookDetailItemHeaderBinding
import glide.Delays

/** The book page's head: cover, name, author, genre, state and length, score, tags and introduction. */
@EpoxyModelClass(layout = R.layout.book_detail_item_header)
abstract class DetailHeaderItem : ViewBindingEpoxyModelWithHolder<BookDetailItemHeaderBinding>() {
    /** The row takes the grid's whole width. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    @EpoxyAttribute
    lateinit var book: Book

    override fun BookDetailItemHeaderBinding.bind() {
        val context = root.context
        AvatarLoader.load(Delays.with(bookCover), book.cover?.url ?: book.coverUrl, R.drawable.default_cover, R.drawable.place_holder_cover)
            .into(bookCover)
        bookName.text = book.name
        bookAuthor.text = context.getString(R.string.book_detail_author, book.authorName)
        // Status 2 is a finished book, as the catalog and the search filters read it.
        val state = context.getString(if (book.status == 2) R.string.book_detail_finished else R.string.book_detail_ongoing)
        // Empty parts are dropped before the join, so an empty category gives the state and the
        // length with no leading separator.
        bookInfo.text = listOf(book.category, state, context.getString(R.string.book_detail_words, book.wordCount))
            .filter { it.isNotEmpty() }.joinToString(" · ")
        bookScore.text = context.getString(R.string.book_detail_score, book.score)
        bookIntro.text = book.intro.trim()
        // Tags arrive as one comma-separated string, so "a, ,b" becomes a and b: blanks are
        // trimmed and then dropped.
        val tags = book.tags.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        // The layout manager and adapter are made once per view; a recycled view keeps them and
        // only gets the new tags.
        if (bookTags.adapter == null) {
            bookTags.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            bookTags.adapter = BookDetailTagAdapter()
        }
        (bookTags.adapter as BookDetailTagAdapter).setNewData(tags)
    }
}
