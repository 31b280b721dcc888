/*
 * A ValueAnimator moves angle from 0 to 360 each second, repeating without end. Each frame it
 * invalidates the drawable, so draw repaints a 270° arc starting at that angle. start and stop
 * drive both the animator and the running flag that isRunning reports.
 */
package loading

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/** A spinning arc in the given colour, drawn inside the drawable's bounds. */
class LoadingDrawable(private val color: ColorStateList) : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arc = RectF()
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    var running = false
        private set

    override fun draw(canvas: Canvas) {
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        // The stroke is a tenth of the shorter side: 100px bounds give a 10px stroke.
        paint.strokeWidth = size / 10
        // Uses the colour for the drawable's current state, or the default colour when that state
        // has none.
        paint.color = color.getColorForState(state, color.defaultColor)
        // Shrinking the box by one stroke width keeps the stroke inside: for 100px bounds the box
        // is 90px, and half the stroke reaches 5px beyond it.
        arc.set(0f, 0f, size - paint.strokeWidth, size - paint.strokeWidth)
        // Puts the box's centre on the bounds' centre, so wide or tall bounds still hold a centred
        // circle.
        arc.offset(bounds.exactCenterX() - arc.centerX(), bounds.exactCenterY() - arc.centerY())
        canvas.drawArc(arc, angle, 270f, false, paint)
    }

    override fun start() {
        running = true
        animator.start()
    }

    override fun stop() {
        running = false
        // cancel leaves angle where it stopped; the next start runs the animator again from 0.
        animator.cancel()
    }

    override fun isRunning(): Boolean = running

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
