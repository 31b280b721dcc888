/*
 * Resets the fragment's guideDismissed flag to false each time it runs.
 */
package app.framework.common.ui.library

class DragGuideDismissAction(
    private val owner: LibraryFragment
) : () -> Unit {

    override fun invoke() {
        owner.guideDismissed = false
    }
}
