/*
 * Exits the reader through the fragment's exitWithAd path.
 */
package app.framework.common.ui.reader

internal class ExitAction(
    private val fragment: ReaderFragment
) : Function0<Unit> {
    override fun invoke(): Unit {
        fragment.exitWithAd()
    }
}
