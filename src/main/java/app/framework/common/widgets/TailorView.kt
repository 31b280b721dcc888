/*
 * Fills its whole area with a vertical linear gradient running from startColor at the bottom edge
 * to endColor at the top. A color left null is replaced with R.color.transparent during the first
 * draw and stored back into the property, so later draws reuse it.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.tibok.app.R

class TailorView(context: Context?, attrs: AttributeSet?): View(context, attrs, -1) {

    var endColor: Int ?= null
    var startColor: Int ?= null

    /**
     * Created on first draw and reused by every later draw, with only its shader swapped.
     */
    private val paint: Paint by lazy {
        Paint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (startColor == null) {
            startColor = ContextCompat.getColor(context, R.color.transparent)
        }

        if (endColor == null) {
            endColor = ContextCompat.getColor(context, R.color.transparent)
        }


        // Rebuilt on each draw from the current height and colors; CLAMP repeats the end colors
        // beyond the gradient's ends.
        val shader =
        LinearGradient(
            0f,
            height.toFloat(),
            0f,
            0f,
            startColor!!,
            endColor!!,
            Shader.TileMode.CLAMP
        )

        paint.shader = shader
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            paint
        )
    }
}
