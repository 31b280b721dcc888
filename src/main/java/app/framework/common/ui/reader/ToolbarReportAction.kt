/*
 * Opens a BookReportDialog on the menu dialog's parent fragment manager, sends its submission to
 * ToolbarReportSubmitAction, and then toggles the reader menu.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.bookdetail.BookReportDialog

internal class ToolbarReportAction(
    private val dialog: ReaderMoreDialog,
    private val fragment: ReaderFragment
) : Function0<Unit> {
    override fun invoke(): Unit {
        val reportDialog = BookReportDialog.newInstance(true)
        reportDialog.onReport = ToolbarReportSubmitAction(fragment)
        // The dialog is shown with a null tag.
        reportDialog.show(dialog.parentFragmentManager, null)
        fragment.toggleMenuVisibility()
    }
}
