/*
 * Swipe-to-reveal row: child 0 is the content and sets the layout's width, while the later visible
 * children are menu items laid out past it, to the right for left swipes or to the left otherwise.
 * Dragging scrolls the whole layout through scrollX, clamped to the total menu width. On release,
 * fling speed or a 40% distance threshold picks an animated open or close. The companion's
 * openedLayout and touching are shared by all instances, so a touch on one row closes another
 * row's open menu, and a new DOWN arriving while a gesture is in progress is refused.
 */
package app.framework.common.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator

import com.tibok.app.R.styleable as WidgetStyleables

import kotlin.math.abs
import kotlin.math.max

class SwipeMenuLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {
    /**
     * Tallest measured visible child, recomputed on each onMeasure; it becomes the content height
     * before padding is added.
     */
    private var maxChildHeight = 0
    /**
     * Sum of the measured widths of the visible children after index 0; this is the furthest
     * scrollX can travel in either direction.
     */
    private var menuWidth = 0
    /**
     * Pixels a finger must move before a motion counts as a drag rather than a tap; set in init
     * from ViewConfiguration.
     */
    private var touchSlop: Int
    private var maxFlingVelocity: Int
    /**
     * 40% of menuWidth using integer division: a 250 px menu gives 100, so a slow release past 100
     * px opens and anything less closes.
     */
    private var swipeThreshold = 0
    /**
     * Raw screen position of the previous event; each MOVE scrolls by the difference from it and
     * then updates it.
     */
    private val lastPoint = PointF()
    private var contentView: View? = null
    /**
     * Set on UP/CANCEL when the total horizontal travel exceeds touchSlop, so
     * onInterceptTouchEvent can swallow that UP and no click fires after a drag.
     */
    private var hasMoved = false
    /**
     * Obtained lazily on the first event of a gesture, then recycled and nulled at UP/CANCEL, so
     * each gesture starts with a fresh tracker.
     */
    private var velocityTracker: VelocityTracker? = null
    private var pointerId = 0
    /**
     * Stays true until a single MOVE step exceeds touchSlop; a tap on the content of an open row
     * closes that row.
     */
    private var isTap = true
    private val downPoint = PointF()
    /**
     * True when this gesture's DOWN closed another row's open menu and closeOthers is set; the
     * rest of the gesture then neither scrolls nor settles this row.
     */
    private var interceptTouch = false
    private var openAnimator: ValueAnimator? = null
    private var closeAnimator: ValueAnimator? = null
    private var swipeEnabled = true
    private var closeOthers = true
    /**
     * When true, the menu sits right of the content and opens at positive scrollX; when false, it
     * sits on the left and opens at negative scrollX.
     */
    private var leftSwipe = true
    fun setSwipeEnable(swipeEnable: Boolean) {
        swipeEnabled = swipeEnable
    }

    /**
     * Stops whichever animation is still running, so two animators never drive scrollX at once.
     */
    private fun cancelAnimators() {
        closeAnimator?.let {if(it.isRunning){it.cancel()}}
        openAnimator?.let {if(it.isRunning){it.cancel()}}
    }

    /**
     * Clears the shared open reference and re-enables long-click on the content, then animates
     * scrollX from its current value back to 0 over 300 ms with accelerating motion.
     */
    private fun close() {
        openedLayout = null
        contentView?.isLongClickable = true
        cancelAnimators()
        closeAnimator = ValueAnimator.ofInt(scrollX, 0)?.apply {
            addUpdateListener(SwipeScrollListener(this@SwipeMenuLayout, 1))
            interpolator = AccelerateInterpolator()
            addListener(SwipeAnimationEndListener(this@SwipeMenuLayout, 0))
        }

        closeAnimator?.setDuration(300)?.start()
    }

    /**
     * Marks this row as the shared open one and blocks long-click on the content. Then it animates
     * scrollX to the full menu width (positive for left swipe, negative otherwise) over 300 ms;
     * the overshoot interpolator passes the target briefly before settling.
     */
    private fun open() {
        openedLayout = this
        contentView?.isLongClickable =  false
        cancelAnimators()
        openAnimator = ValueAnimator.ofInt(scrollX, if (leftSwipe) menuWidth else -menuWidth)?.apply {
            addUpdateListener(SwipeScrollListener(this@SwipeMenuLayout, 0))
            interpolator = OvershootInterpolator()
            addListener(SwipeAnimationEndListener(this@SwipeMenuLayout, 1))
        }
        openAnimator?.setDuration(300)?.start()
    }

    /**
     * The drag is handled here rather than in onTouchEvent, so scrolling still happens when a
     * child consumes the touch. Apart from the early returns, events still go on to super, so
     * children and onInterceptTouchEvent see them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(ev)
            val vt = velocityTracker;
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    hasMoved = false
                    isTap = true
                    interceptTouch = false
                    // If any instance is mid-gesture, this DOWN returns false, so this view
                    // receives none of that gesture's later events.
                    if (touching) {
                        return false
                    } else touching = true
                    lastPoint.set(ev.rawX, ev.rawY)
                    downPoint.set(ev.rawX, ev.rawY)
                    // Closes the open row if it is a different one; while any row is open, the
                    // parent is barred from intercepting this touch.
                    openedLayout?.apply {
                        if (this != this@SwipeMenuLayout) {
                            close()
                            this@SwipeMenuLayout.interceptTouch = this@SwipeMenuLayout.closeOthers
                        }
                        this@SwipeMenuLayout.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    pointerId = ev.getPointerId(0)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (interceptTouch) {
                        return true
                    }
                    // Positive when the finger moves left: a positive scrollBy shifts the content
                    // left and reveals a right-hand menu.
                    val distance = lastPoint.x - ev.rawX
                    // After more than 10 px in this step, or once the row is already scrolled past
                    // 10 px, the parent can no longer take over the gesture.
                    if (Math.abs(distance) > 10 || Math.abs(scrollX) > 10) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // Measured per step, not from the down point, so a slow drag made of many
                    // small steps can still count as a tap.
                    if (Math.abs(distance) > touchSlop) {
                        isTap = false
                    }
                    scrollBy(distance.toInt(), 0)
                    // Clamps to the menu range: with menuWidth 300, scrollX 280 and a 40 px
                    // leftward step gives 320, which is pulled back to 300.
                    if (leftSwipe) {
                        if (scrollX < 0) {
                            scrollTo(0, 0)
                        }
                        if (scrollX > menuWidth) {
                            scrollTo(menuWidth, 0)
                        }
                    } else {
                        if (scrollX < -menuWidth) {
                            scrollTo(-menuWidth, 0)
                        }
                        if (scrollX > 0) {
                            scrollTo(0, 0)
                        }
                    }
                    lastPoint.set(ev.rawX, ev.rawY)
                    return super.dispatchTouchEvent(ev)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        // Total travel since DOWN; onInterceptTouchEvent, which
                        // super.dispatchTouchEvent calls afterward for this same UP, reads the
                        // result.
                        if (abs(ev.rawX - downPoint.x) > touchSlop) {
                            hasMoved = true
                        }

                        if (!interceptTouch) {
                            // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                            vt?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                            val xVelocity = vt?.getXVelocity(pointerId)
                            // A release faster than 1000 px/s is decided by direction alone:
                            // leftward opens a left-swipe menu and closes a right-swipe one, and
                            // rightward does the reverse.
                            if (abs(xVelocity?:0.0F) > 1000) {
                                if (xVelocity?:0.0F < -1000) {
                                    if (leftSwipe) {
                                        open()
                                    } else {
                                        close()
                                    }
                                } else {
                                    if (leftSwipe) {
                                        close()
                                    } else {
                                        open()
                                    }
                                }
                            } else {
                                // Slow release: open if scrolled past swipeThreshold in either
                                // direction, otherwise close.
                                if (abs(scrollX) > swipeThreshold) {
                                    open()
                                } else {
                                    close()
                                }
                            }
                        }
                        if (vt != null) {
                            vt.clear()
                            vt.recycle()
                            velocityTracker = null
                        }
                        // Releases the shared gesture lock so the next DOWN on any instance is
                        // accepted.
                        touching = false
                    }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * MarginLayoutParams, so onMeasure's casts succeed and measureChildWithMargins can be used.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * If this row is the open one, it is closed and the shared reference is dropped, so the
     * companion does not keep pointing at a detached view.
     */
    override fun onDetachedFromWindow() {
        if (this == openedLayout) {
            openedLayout?.close()
            openedLayout = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * Intercepting sends children a cancel, so content inside the row does not register a click
     * after a drag or after a tap that closes the menu.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled) {
            val xAxle: Float = ev.rawX
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Takes over once the finger has drifted horizontally past touchSlop from
                    // where it went down.
                    if (Math.abs(xAxle - downPoint.x) > touchSlop) {
                        return true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (leftSwipe) {
                        // ev.x is in unscrolled view coordinates, so the visible content spans 0
                        // to width - scrollX. For example, with width 400 and scrollX 150, a lift
                        // below x 250 lands on content; it closes the row if it was a tap and is
                        // intercepted either way.
                        if (scrollX > touchSlop && ev.x < width - scrollX) {
                            if (isTap) {
                                close()
                            }
                            return true
                        }
                    } else {
                        // Mirror case for a left-side menu, where the visible content starts at x
                        // = -scrollX.
                        if (-scrollX > touchSlop && ev.x > -scrollX) {
                            if (isTap) {
                                close()
                            }
                            return true
                        }
                    }
                    if (hasMoved) {
                        return true
                    }
                }
            }
            return interceptTouch || super.onInterceptTouchEvent(ev)
        }
        return  super.onInterceptTouchEvent(ev)
    }

    /**
     * Places the content at paddingLeft with its measured size. Later children line up to its
     * right for left swipes, or stack leftward from paddingLeft otherwise; for example, menu
     * widths 80 and 100 with no padding land at -80..0 and -180..-80.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        var startX = paddingLeft
        var rightX = paddingLeft
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility == GONE) {
                continue
            }
            if (i == 0) {
                childView.layout(startX, paddingTop, startX + childView.measuredWidth, paddingTop + childView.measuredHeight)
                startX += childView.measuredWidth
            } else {
                if (leftSwipe) {
                    childView.layout(startX, paddingTop, startX + childView.measuredWidth, paddingTop + childView.measuredHeight)
                    startX += childView.measuredWidth
                } else {
                    childView.layout(rightX - childView.measuredWidth, paddingTop, rightX, paddingTop + childView.measuredHeight)
                    rightX -= childView.measuredWidth
                }
            }
        }
    }

    /**
     * Width is padding plus the content child's width only, so menus never widen the layout;
     * height is padding plus the tallest visible child.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A clickable layout and clickable children consume the DOWN, so this layout keeps
        // receiving the rest of the gesture.
        isClickable = true
        menuWidth = 0
        maxChildHeight = 0
        val childCount = childCount
        var menuHeightMatchParent = false
        var contentWidth = 0
        val specModeHeight = MeasureSpec.getMode(heightMeasureSpec)
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.isClickable = true
            if (childView.visibility == GONE) {
                continue
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            val lp = childView.layoutParams as MarginLayoutParams
            maxChildHeight = max(maxChildHeight, childView.measuredHeight)
            // Without an exact height, a MATCH_PARENT child cannot yet know the final height, so
            // it is measured again below.
            if (specModeHeight != MeasureSpec.EXACTLY && lp.height == LayoutParams.MATCH_PARENT) {
                menuHeightMatchParent = true
            }
            if (i > 0)
                menuWidth += childView.measuredWidth
            else {
                contentView = childView
                contentWidth = childView.measuredWidth
            }
        }
        setMeasuredDimension(paddingRight + paddingLeft + contentWidth, paddingTop + paddingBottom
                + maxChildHeight)
        swipeThreshold = menuWidth * 4 / 10
        // The second pass gives each MATCH_PARENT child the now-known height exactly. Its width is
        // pinned to the first-pass value during the call and restored afterward, leaving the
        // stored params as they were.
        if (menuHeightMatchParent) {
            val varChildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView.visibility == GONE) {
                    continue
                }
                val lp = childView.layoutParams as MarginLayoutParams
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    val oldWidth = lp.width
                    lp.width = childView.measuredWidth
                    measureChildWithMargins(childView, widthMeasureSpec, 0, varChildHeightMeasureSpec, 0)
                    lp.width = oldWidth
                }
            }
        }
    }

    /**
     * Refuses a long-click while the row is scrolled more than touchSlop in either direction.
     */
    override fun performLongClick(): Boolean {
        return if (abs(scrollX) > touchSlop) {
            false
        } else super.performLongClick()
    }

    companion object {
        // The menu that is currently open, shared by all instances
        private var openedLayout: SwipeMenuLayout? = null
        // Set while a touch gesture is in progress on any instance
        private var touching = false
    }

    /**
     * Attribute indices 0, 1 and 2 set closeOthers, leftSwipe and swipeEnabled; any that are
     * absent keep their initial value of true. The TypedArray is recycled before the
     * density-scaled slop and fling limits are read.
     */
    init {
        val a = context.theme.obtainStyledAttributes(attrs, WidgetStyleables.SwipeMenuLayout, 0, 0)
        val n = a.indexCount
        for (i in 0 until n) {
            when (val attr = a.getIndex(i)) {
                2 -> swipeEnabled = a.getBoolean(attr, true)
                1 -> leftSwipe = a.getBoolean(attr, true)
                0 -> closeOthers = a.getBoolean(attr, true)
            }
        }
        a.recycle()
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
    }
}
