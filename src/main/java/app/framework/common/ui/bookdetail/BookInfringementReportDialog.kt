package app.framework.common.ui.bookdetail

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tibok.app.R

/**
 * Asks which known pirated copy of the book the user reports (the page's report entries: each
 * names the copy and why it infringes); picking one sends the report through the page's report view
 * model and closes the dialog.
 */
class BookInfringementReportDialog : DialogFragment() {
    private val fragment get() = parentFragment as BookDetailFragment

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val entries = fragment.controller.reportBookInfo
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.book_detail_report)
            .setItems(entries.map { "${it.name}: ${it.reason}" }.toTypedArray()) { _, which ->
                fragment.reportBookViewModel.reportBook(fragment.bookId.toInt(), entries[which].id.toString())
            }
            .setNegativeButton(R.string.book_detail_cancel, null)
            .create()
    }
}
