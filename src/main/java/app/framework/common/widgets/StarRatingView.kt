/*
 * Custom view that draws five dots in equal slots across its width. When a touch is lifted, it
 * sets rating from the touch position, then calls the listener and performClick.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Five stars (drawn as dots) the user taps to rate 1 to 5; [rating] is the count lit. */
class StarRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val on = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFFB300") }
    private val off = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE0E0E0") }
    private var listener: ((Float) -> Unit)? = null

    var rating: Float = 0f
        set(value) {
            // Any value is clamped to 0..5 before the view redraws.
            field = value.coerceIn(0f, 5f)
            invalidate()
        }

    fun setOnRatingChangeListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val step = width / 5f
        // The radius is the smaller of slot width and height divided by 2.5, so each dot's
        // diameter is 80% of that shorter side.
        val radius = minOf(step, height.toFloat()) / 2.5f
        // Dot i is lit while i < rating, so a fractional rating such as 2.5 lights dots 0, 1 and
        // 2.
        for (i in 0 until 5) canvas.drawCircle(step * i + step / 2, height / 2f, radius, if (i < rating) on else off)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0) {
            // The slot index comes from x, clamped to 0..4, plus one. On a 500 px view, x=230
            // gives slot 2 and rating 3, and an x past either edge still gives 1 or 5.
            rating = (event.x / (width / 5f)).toInt().coerceIn(0, 4) + 1f
            listener?.invoke(rating)
            performClick()
        }
        // Returning true for every event keeps the gesture coming to this view, so the ACTION_UP
        // arrives.
        return true
    }
}
