/*
 * Reports the view model's current chapter with the reason code chosen in the report dialog.
 */
package app.framework.common.ui.reader

internal class ToolbarReportSubmitAction(
    private val fragment: ReaderFragment
) : Function1<Int, Unit> {
    override fun invoke(reason: Int): Unit {
        with(fragment.viewModel) {
            // The current chapter is read at submit time, not when the dialog was opened.
            with(fragment.viewModel.currentChapter()) {
                reportChapter(id, reason)
            }
        }
    }
}
