/*
 * Tracks a nested scroll view's state as DRAG, SCROLLING or IDLE and reports each change to
 * scrollStateListener. A down or move touch reports DRAG at once and stops any polling. Lifting
 * the finger (or a cancel or outside event) starts a coroutine loop that samples scrollY more than
 * 50 ms apart. The loop posts a ScrollStateRunnable to the view's handler: mode 1 while the offset
 * still changes, mode 0 once two samples match. The loop and the touch thread share lastScrollY,
 * lastCheckTime, isMonitoring and scrollState, so those are volatile.
 */
package app.framework.common.widgets.nestedscrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import app.framework.common.app.mine.HomeRewardsScrollAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scroll.ScrollChangeListener

class CustomNestedScrollView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : NestedScrollView(context, attributeSet), ScrollChangeListener {

    /**
     * lastScrollY holds the previous sample and lastCheckTime the time it was taken; it starts at
     * 0, so the first check in a loop runs at once.
     */
    @Volatile var lastScrollY = 0
    @Volatile var isMonitoring = false
    @Volatile var lastCheckTime = 0L
    /**
     * Recomputed on every measure pass as the sum of the children's measured heights.
     */
    var contentHeight = 0
    var viewportHeight = 0
    /**
     * If either flag is true, onTouchEvent skips all state tracking and only delegates to
     * NestedScrollView.
     */
    var isTouchDisabled = false
    var isInterceptDisabled = false
    /**
     * Starts at NONE, so the first DRAG, SCROLLING or IDLE is always reported; after that a state
     * is reported only when it changes.
     */
    @Volatile var scrollState = ScrollState.NONE
    /**
     * DRAG reaches this listener straight from the touch path, while SCROLLING and IDLE arrive
     * later through ScrollStateRunnable.
     */
    var scrollStateListener: HomeRewardsScrollAnimator? = null

    init {
        setOnScrollChangeListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentHeight = 0
        val childCount = this.childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            contentHeight += childAt.measuredHeight
        }
        // height comes from the last layout pass, so on the very first measure it is still 0.
        viewportHeight = height
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isInterceptDisabled || isTouchDisabled) {
            return super.onTouchEvent(ev)
        }
        return when (ev.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                isMonitoring = true
                // Polls the scroll offset every 50 ms until it stops changing
                CoroutineScope(Dispatchers.IO).launch {
                    while (isMonitoring) {
                        if (System.currentTimeMillis() - lastCheckTime > 50) {
                            val s: Int = scrollY
                            lastCheckTime = System.currentTimeMillis()
                            // Example: previous sample 300, this one 340 posts SCROLLING and
                            // stores 340; if the next sample is also 340, the loop ends and IDLE
                            // is posted.
                            if (s - lastScrollY == 0) {
                                isMonitoring = false
                                if (scrollState != ScrollState.IDLE) {
                                    scrollState = ScrollState.IDLE
                                    // handler is null while the view is detached; scrollState
                                    // still changes, but the listener is not called.
                                    if (handler != null) {
                                        handler.post(ScrollStateRunnable(this@CustomNestedScrollView, 0))
                                    }
                                }
                            } else {
                                if (scrollState != ScrollState.SCROLLING) {
                                    scrollState = ScrollState.SCROLLING
                                    if (handler != null) {
                                        handler.post(ScrollStateRunnable(this@CustomNestedScrollView, 1))
                                    }
                                }
                            }
                            lastScrollY = s
                        }
                    }
                }
                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                // Same poll as the cancel branch, started when the finger lifts so movement after
                // release is followed until it settles.
                isMonitoring = true
                // Polls the scroll offset every 50 ms until it stops changing
                CoroutineScope(Dispatchers.IO).launch {
                    while (isMonitoring) {
                        if (System.currentTimeMillis() - lastCheckTime > 50) {
                            val s: Int = scrollY
                            lastCheckTime = System.currentTimeMillis()
                            if (s - lastScrollY == 0) {
                                isMonitoring = false
                                if (scrollState != ScrollState.IDLE) {
                                    scrollState = ScrollState.IDLE
                                    if (handler != null) {
                                        handler.post(ScrollStateRunnable(this@CustomNestedScrollView, 0))
                                    }
                                }
                            } else {
                                if (scrollState != ScrollState.SCROLLING) {
                                    scrollState = ScrollState.SCROLLING
                                    if (handler != null) {
                                        handler.post(ScrollStateRunnable(this@CustomNestedScrollView, 1))
                                    }
                                }
                            }
                            lastScrollY = s
                        }
                    }
                }
                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Clearing isMonitoring ends any loop left from the previous release, and it makes
                // a SCROLLING runnable that is still queued drop its report.
                isMonitoring = false
                if (scrollState != ScrollState.DRAG) {
                    scrollState = ScrollState.DRAG
                    scrollStateListener?.onScrollStateChanged(ScrollState.DRAG)
                }
                super.onTouchEvent(ev)
            }
            else -> super.onTouchEvent(ev)
        }
    }
}
