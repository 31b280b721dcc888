package app.framework.common.ui.bookdetail

import android.view.View
import app.framework.common.ui.bookdetail.index.BookIndexFragment

/** A button of a book page; kind 2: the catalog's download button. */
class BookDetailActionListener(private val fragment: BookIndexFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 2) fragment.onDownloadClick(v)
    }
}
