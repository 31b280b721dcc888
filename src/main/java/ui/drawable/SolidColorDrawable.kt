/*
 * Fills its bounds with a single rectangle in a fixed preset color. Alpha and color filter changes
 * go to the one Paint and trigger a redraw, and the opacity is always reported as translucent.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SolidColorDrawable : Drawable() {
    val paint = Paint()

    init {
        paint.color = Color.parseColor("#66679CFF")
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
