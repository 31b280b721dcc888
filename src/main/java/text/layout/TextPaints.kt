package text.layout

import android.graphics.Paint
import android.text.TextPaint
import kotlin.math.abs

/**
 * The paints a [TextLayout] draws with: body text, secondary text (status lines) and titles.
 * TextLayout sets their typeface, size and colour from its config.
 */
class TextPaints {
    val textPrimaryPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val textSecondaryPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val textIndentPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { isFakeBoldText = true }

    /** The height of a body text line, from ascent to descent. */
    fun lineHeight(): Float = textPrimaryPaint.fontMetrics.let { abs(it.ascent - it.descent) }
}
