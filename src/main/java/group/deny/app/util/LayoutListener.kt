/*
 * A global layout listener whose action depends on kind. For kinds 0 and 2 the target is a
 * no-argument function that is simply invoked. For any other kind the target must be a
 * FullWidthDialog, whose window height is capped at 80% of the screen. A wrong target type fails
 * with ClassCastException.
 */
package group.deny.app.util

import android.view.ViewTreeObserver
import app.framework.common.view.actiondialog.FullWidthDialog

class LayoutListener(@JvmField val target: Any, @JvmField val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0,
            2 -> (target as () -> Unit).invoke()
            else -> {
                // Cap the dialog height at 80% of the screen height.
                val dialog = target as FullWidthDialog
                val displayMetrics = dialog.context.resources.displayMetrics
                // Example: heightPixels 2400 gives a cap of 1920. Content 2000 tall then sets the
                // window height to 1920, while content 1500 leaves it unchanged.
                val maxHeight = (displayMetrics.heightPixels * 0.8).toInt()
                if (dialog.contentView.height > maxHeight) {
                    // dialogFlags remembers the cap already applied, so later layout passes with
                    // the same cap skip resetting the window attributes.
                    if (dialog.dialogFlags != maxHeight) {
                        dialog.dialogFlags = maxHeight
                        val window = dialog.window
                        if (window != null) {
                            val attributes = window.attributes
                            if (maxHeight > 0) {
                                attributes.height = maxHeight
                            }
                            window.attributes = attributes
                        }
                    }
                }
            }
        }
    }
}
