/*
 * Turns a tap on a row of the same-author list into opening that book in the reader, with
 * "same_author" passed as the source.
 */
package app.framework.common.ui.reader_group.sameauthor

import android.view.View
import app.framework.common.app.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.model2.SearchBook as BookItem

/** A book of the same author opens in the reader. */
class SameAuthorListListener(private val fragment: SameAuthorFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An item that is null or is not a SearchBook is ignored, so such a row opens nothing.
        val book = adapter.getItem(position) as? BookItem ?: return
        ReaderActivity.open(view.context, book.id, "same_author")
    }
}
