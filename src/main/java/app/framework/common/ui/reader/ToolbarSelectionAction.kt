/*
 * Passes the toggle value to hasInitialized and then to the view model's auto-subscribe stream.
 */
package app.framework.common.ui.reader

internal class ToolbarSelectionAction(
    private val fragment: ReaderFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isSelectable: Boolean): Unit {
        with(fragment) {
            // This makes the same two updates as onClickSubscribe in PageViewListener, but without
            // reloading a chapter.
            hasInitialized = isSelectable
            viewModel.autoSubscribeSubject.onNext(isSelectable)
        }
    }
}
