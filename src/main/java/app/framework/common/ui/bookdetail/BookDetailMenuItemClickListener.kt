package app.framework.common.ui.bookdetail

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.tibok.app.R
import group.deny.app.util.ShareUtils

/** The book page's toolbar menu (kind 0): share the book, report a pirated copy of it. */
class BookDetailMenuItemClickListener(private val fragment: BookDetailFragment, private val kind: Int) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.book_detail_share -> {
                // Nothing to send until the server gave the share info.
                val info = fragment.controller.shareInfo ?: return true
                ShareUtils.shareText(fragment.requireContext(), fragment.getString(R.string.book_detail_share), info.content, info.title, info.link)
            }
            R.id.book_detail_report -> {
                val dialog = BookInfringementReportDialog()
                fragment.infringementDialog = dialog
                dialog.show(fragment.childFragmentManager, "BookInfringementReportDialog")
            }
            else -> return false
        }
        return true
    }
}
