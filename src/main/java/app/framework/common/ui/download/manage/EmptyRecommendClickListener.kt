/*
 * Opens a tapped recommended book in the reader, with download_list as its source.
 */
package app.framework.common.ui.download.manage

import android.view.View
import app.framework.common.app.reader.ReaderActivity
import app.model2.Book
import app.model2.RecommendResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/** A book offered under the empty download list opens in the reader. */
class EmptyRecommendClickListener(
    private val fragment: ChapterDownloadManageFragment,
    private val recommend: RecommendResult
) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An item that is missing or is not a Book ends the tap without opening anything.
        val book = adapter.getItem(position) as? Book ?: return
        ReaderActivity.open(fragment.requireContext(), book.id, "download_list")
    }
}
