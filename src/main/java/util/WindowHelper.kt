package util

import android.view.Window
import app.tasks.CompatUtils

/** A page with a light background: the status bar's icons are drawn dark. */
object WindowHelper {
    @JvmStatic
    fun setup(window: Window) = CompatUtils.setLightStatusBar(window, true)
}
