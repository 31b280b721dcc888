/*
 * RecyclerView meant to sit inside a scrolling parent. On down it claims the gesture from the
 * parent; on move it hands the gesture back only for mostly horizontal drags and only if no
 * descendant has asked to keep it; up and cancel release the parent again.
 */
package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView

class NestEpoxyRecyclerView(context: Context, attrs: AttributeSet?) : EpoxyRecyclerView(context, attrs){

    /** 用于记录按下时的坐标 */
    private var downX = 0

    /** 用于记录按下时的坐标 */
    private var downY = 0

    /** 记录最近一次requestDisallowInterceptTouchEvent的参数 */
    private var disallowIntercept = false

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        e?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = it.x.toInt()
                    downY = it.y.toInt()
                    // Reset on each new gesture, so a request from a previous gesture does not
                    // carry over.
                    disallowIntercept = false
                    // 按下时需要requestDisallowInterceptTouchEvent(true)
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // 获取当前坐标
                    val moveX = it.x.toInt()
                    // A drag counts as horizontal when the x distance exceeds twice the y
                    // distance: dx 30, dy 10 passes (30 > 20); dx 15, dy 10 does not.
                    val moveY = it.y.toInt()
                    // 横向滑动
                    if (Math.abs(moveX - downX) > Math.abs(moveY - downY) * 2) {
                        // 没有请求禁止拦截时，交给父布局处理横向滑动
                        if (!disallowIntercept) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(e)
    }

    /**
     * Calls from descendants pass up as usual, and the latest flag is kept. The claims in
     * dispatchTouchEvent go to parent directly, so they never reach this method.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        this.disallowIntercept = disallowIntercept
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 移除 adapter 时不再延迟
        setDelayMsWhenRemovingAdapterOnDetach(0)
    }
}
