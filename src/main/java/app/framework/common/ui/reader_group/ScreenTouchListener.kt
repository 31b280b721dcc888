/*
 * Restarts an idle timer on touch. A press cancels everything pending on the fragment's handler,
 * and a release or cancel posts mIntervalTask again.
 */
package app.framework.common.ui.reader_group

import android.view.MotionEvent
import android.view.View

class ScreenTouchListener(private val fragment: WelvaNoFragment) : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.mHandler.removeCallbacksAndMessages(null)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Run the task five minutes after the touch ends
                fragment.mHandler.postDelayed(
                    fragment.mIntervalTask,
                    300000L
                )
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false
    }

}
