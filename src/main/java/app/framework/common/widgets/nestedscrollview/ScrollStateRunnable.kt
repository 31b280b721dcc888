/*
 * Carries a scroll-state change from the polling loop to a CustomNestedScrollView's listener on
 * the thread of the handler it was posted to. Mode 0 reports IDLE, mode 1 reports SCROLLING, and
 * any other mode also reports IDLE.
 */
package app.framework.common.widgets.nestedscrollview

class ScrollStateRunnable(private val scrollView: CustomNestedScrollView, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                notifyIdle(this.scrollView)
            }
            1 -> {
                notifyScrolling(this.scrollView)
            }
            else -> {
                this.scrollView.scrollStateListener?.onScrollStateChanged(ScrollState.IDLE)
            }
        }
    }

    private fun notifyIdle(view: CustomNestedScrollView) {
        view.scrollStateListener?.onScrollStateChanged(ScrollState.IDLE)
    }

    private fun notifyScrolling(view: CustomNestedScrollView) {
        // Skipped when polling has already stopped before this runs, such as after a new
        // touch-down, so a late SCROLLING does not follow a DRAG.
        if (view.isMonitoring) {
            view.scrollStateListener?.onScrollStateChanged(ScrollState.SCROLLING)
        }
    }
}
