/*
 * Opens the book detail screen for the current book with the "reader" source, then toggles the
 * reader menu.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.bookdetail.BookDetailActivity

internal class ToolbarDetailAction(
    private val dialog: ReaderMoreDialog,
    private val fragment: ReaderFragment
) : Function0<Unit> {
    override fun invoke(): Unit {
        // The context comes from the menu dialog, so that dialog must still be attached.
        BookDetailActivity.start(dialog.requireContext(), fragment.bookId.toString(), "reader")
        fragment.toggleMenuVisibility()
    }
}
