// The highlight guide (a tip shown over a dimmed screen beside the view it points at), the app's own code beside its
// shapes in group/deny/highlight/shape: written from its callers, with only the members they call.
package group.deny.highlight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import highlight.Component
import highlight.Constraint

/**
 * Shows a guide over a fragment's screen: a dimmed mask over the activity's content, the anchors cut
 * out of it (when [MaskContainer.enableHighlight]), and each tip beside its anchor. A tap anywhere
 * closes it; with [MaskContainer.interceptBackPressed] the back key closes it too.
 */
class HighlightImpl(private val fragment: Fragment) {
    /** The guide's steps; each step is the tips shown together. */
    @JvmField
    val steps: MutableList<List<Component>> = mutableListOf()

    /** The mask the guide draws in. */
    @JvmField
    val mask: MaskContainer = MaskContainer(fragment.requireContext())

    /** Whether the guide is showing. */
    @JvmField
    var isShowing: Boolean = false

    var onDismiss: (() -> Unit)? = null
    private var step = 0
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = dismiss()
    }

    init {
        mask.setOnClickListener { next() }
    }

    /** Shows the first step. */
    fun show() {
        if (isShowing || steps.isEmpty()) return
        // A fragment shown as a dialog has a window of its own: the guide goes over that one.
        val window = (fragment as? DialogFragment)?.dialog?.window ?: fragment.requireActivity().window
        val content = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        content.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (mask.interceptBackPressed) {
            backCallback.isEnabled = true
            fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, backCallback)
        }
        isShowing = true
        step = 0
        content.post { showStep() }
    }

    private fun next() {
        step++
        if (step < steps.size) showStep() else dismiss()
    }

    private fun showStep() {
        if (!isShowing) return
        mask.removeAllViews()
        mask.holes.clear()
        val origin = IntArray(2).also { mask.getLocationInWindow(it) }
        for (component in steps[step]) {
            val anchor = component.anchor ?: continue
            val at = IntArray(2).also { anchor.getLocationInWindow(it) }
            val rect = Rect(at[0] - origin[0], at[1] - origin[1], 0, 0)
            rect.right = rect.left + anchor.width
            rect.bottom = rect.top + anchor.height
            mask.holes.add(RectF(rect))
            val tips = component.tipsView
                ?: LayoutInflater.from(mask.context).inflate(component.layoutId, mask, false)
            (tips.parent as? ViewGroup)?.removeView(tips)
            mask.addView(tips, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            tips.measure(
                View.MeasureSpec.makeMeasureSpec(mask.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(mask.height, View.MeasureSpec.AT_MOST)
            )
            val o = component.offset
            var x = rect.left + o.left
            var y = rect.bottom + o.top
            for (constraint in component.constraints) {
                when (constraint) {
                    Constraint.Top -> y = rect.top - tips.measuredHeight - o.bottom
                    Constraint.Bottom -> y = rect.bottom + o.top
                    Constraint.Left -> x = rect.left + o.left
                    Constraint.Right -> x = rect.right - tips.measuredWidth - o.right
                }
            }
            tips.translationX = x.toFloat()
            tips.translationY = y.toFloat()
        }
        mask.invalidate()
    }

    fun dismiss() {
        if (!isShowing) return
        isShowing = false
        backCallback.isEnabled = false
        backCallback.remove()
        (mask.parent as? ViewGroup)?.removeView(mask)
        mask.removeAllViews()
        onDismiss?.invoke()
    }

    /** The dimmed layer over the screen; the tips are its children. */
    class MaskContainer(context: Context) : FrameLayout(context) {
        /** Whether the anchors are cut out of the mask. */
        var enableHighlight = true
        var interceptBackPressed = false
        var maskColor = Color.parseColor("#80000000")
        internal val holes = mutableListOf<RectF>()
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            isClickable = true
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(maskColor)
            if (enableHighlight) holes.forEach { canvas.drawRect(it, clear) }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) performClick()
            return true
        }
    }
}
