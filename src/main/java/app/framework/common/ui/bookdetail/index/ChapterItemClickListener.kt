/*
 * Opens the tapped chapter in the reader, taking the book id from the fragment's arguments.
 */
package app.framework.common.ui.bookdetail.index

import android.view.View
import android.widget.AdapterView
import app.framework.common.app.reader.ReaderActivity

/** A chapter of the catalog opens in the reader. */
class ChapterItemClickListener(private val fragment: BookIndexFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val chapter = fragment.mAdapter.getItem(position)
        // The id is stored as a string, and a missing or non-numeric one ends the tap without
        // opening anything.
        val bookId = fragment.arguments?.getString("book_id")?.toIntOrNull() ?: return
        ReaderActivity.start(fragment.requireContext(), bookId, chapter.id, "catalog")
    }
}
