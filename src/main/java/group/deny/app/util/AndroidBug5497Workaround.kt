/*
 * Shrinks the activity's content view to the visible window height while a soft keyboard covers
 * much of the screen, and restores full height when it goes away. The constructor takes the first
 * child of android.R.id.content and its FrameLayout params. It builds a callback that compares the
 * visible display frame with the root view height and rewrites the params height. onResume
 * registers that callback as a global layout listener and onPause removes it again. clear() also
 * drops the child, so later callbacks do nothing.
 */
package group.deny.app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

class AndroidBug5497Workaround(activity: FragmentActivity) {

    @JvmField
    var contentParent: ViewGroup
    @JvmField
    var contentChild: View?
    @JvmField
    val contentParams: FrameLayout.LayoutParams
    @JvmField
    var lastHeight = 0
    @JvmField
    val visibleFrame = Rect()
    @JvmField
    val layoutCallback: () -> Unit
    @JvmField
    var layoutObserver: ViewTreeObserver? = null

    init {
        contentParent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        contentChild = contentParent.getChildAt(0)
        // Throws at construction if the content frame has no child yet or its params are not
        // FrameLayout params, so this must be created after setContentView.
        contentParams = contentChild!!.layoutParams as FrameLayout.LayoutParams

        layoutCallback = {
            contentChild?.run {
                getWindowVisibleDisplayFrame(visibleFrame)
                val usableHeight = visibleFrame.height()
                // Global layout also fires after the requestLayout below; comparing against
                // lastHeight makes those repeat passes do nothing.
                if (usableHeight != lastHeight) {
                    val usableHeightNow = visibleFrame.height()
                    val heightDifference = contentParent.rootView.height

                    // Keyboard test is "more than a quarter of the root hidden". Example: root
                    // 2000, visible 1200, 800 > 500, so height becomes 1200. With visible 1900,
                    // 100 < 500, so height becomes 2000.
                    if (heightDifference - usableHeightNow > heightDifference / 4) {
                        // Keyboard probably just became visible
                        contentParams.height = heightDifference - heightDifference + usableHeightNow
                    } else {
                        // Keyboard probably just became hidden
                        contentParams.height = heightDifference
                    }
                    requestLayout()
                    lastHeight = usableHeight
                }
            }
        }
    }

    // The screen's lifecycle calls (ExternalWebFragment): the content follows the keyboard only
    // while the screen is resumed.
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { layoutCallback() }

    fun onResume() {
        // The observer is kept so that onPause removes the listener from the same observer it was
        // added to.
        layoutObserver = contentChild?.viewTreeObserver?.also { it.addOnGlobalLayoutListener(globalLayoutListener) }
    }

    fun onPause() {
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the isAlive check.
        layoutObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(globalLayoutListener)
        layoutObserver = null
    }

    /** Stops following the keyboard and lets go of the content view. */
    fun clear() {
        onPause()
        contentChild = null
    }
}
