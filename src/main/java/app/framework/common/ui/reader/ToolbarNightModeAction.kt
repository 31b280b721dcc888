/*
 * Applies the night-mode toggle to reader settings and to each loaded chapter, then refreshes the
 * page view.
 */
package app.framework.common.ui.reader

internal class ToolbarNightModeAction(
    private val fragment: ReaderFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean): Unit {
        with(fragment) {
            hasLoaded = isOn
            readerConfigViewModelLazy.settings.setNightMode(isOn)
            binding.pageView.apply {
                currentChapter?.nightMode = isOn
                nextChapter?.nightMode = isOn
                previousChapter?.nightMode = isOn
                // Refresh runs after all three chapters are updated, so the redraw uses the new
                // mode.
                refresh()
            }
        }
    }
}
