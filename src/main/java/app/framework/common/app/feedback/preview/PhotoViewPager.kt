package app.framework.common.app.feedback.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The pager of zoomable photos: a pinch inside a page can hand the pager a pointer it no longer
 * tracks, which ViewPager answers with IllegalArgumentException; such an event is not intercepted.
 */
class PhotoViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
