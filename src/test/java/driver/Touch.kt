package driver

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Touches on a view as a finger gives them (down, then up), for lists whose rows take gestures and
 * no clicks (the library's and the history's rows). The events go to the window's root at the
 * view's centre, so the list's touch listeners see them.
 */
object Touch {
    fun tap(view: View) = press(view, 50)

    fun longPress(view: View) = press(view, ViewConfiguration.getLongPressTimeout() + 200L)

    private fun press(view: View, ms: Long) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val root = view.rootView
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
