/*
 * The view still edits the text, capped at fields characters, while onDraw lays out the squares on
 * each draw from the current text; both colour setters repaint at once.
 */
package app.framework.common.app.settings.email.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code field drawn as a row of squares, one character in each; the square of the next character
 * to type is drawn in the highlight colour.
 */
class SquarePinField(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private val fields = 5
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density * 1.5f
        color = currentHintTextColor
    }
    /**
     * Starts as a copy of boxPaint (stroke, width, hint colour) until setHighlightPaintColor sets
     * its own colour; setTextPaintColor leaves it as it is.
     */
    private val highlightPaint = Paint(boxPaint)

    init {
        filters = arrayOf(InputFilter.LengthFilter(fields))
        isCursorVisible = false
        background = null
    }

    fun setHighlightPaintColor(color: Int) {
        highlightPaint.color = color
        invalidate()
    }

    fun setTextPaintColor(color: Int) {
        setTextColor(color)
        boxPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val value = text?.toString().orEmpty()
        val gap = resources.displayMetrics.density * 8
        // The side is the smaller of the width share and the height less one stroke: width 400 at
        // density 2 gives gap 16 and (400-64)/5 = 67.2, so on a 100-pixel height the side is 67.2.
        val size = minOf((width - gap * (fields - 1)) / fields, height.toFloat() - boxPaint.strokeWidth)
        val top = (height - size) / 2
        val textPaint = paint.apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        for (i in 0 until fields) {
            val left = i * (size + gap)
            // The square at the text's length, the next to fill, uses highlightPaint; with all
            // five filled, no square is highlighted.
            canvas.drawRect(left, top, left + size, top + size, if (i == value.length) highlightPaint else boxPaint)
            if (i < value.length) {
                val baseline = top + size / 2 - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(value, i, i + 1, left + size / 2, baseline, textPaint)
            }
        }
    }
}
