/*
 * Draws one page of laid-out book text as a custom View. Callers set pageContent (the TextLayout
 * that holds the margins and draws each line), layout (the BookPage with its paragraphs and
 * content height) and text (the string those paragraphs index into) before the view is measured
 * and drawn. onMeasure sizes the view from these, and onDraw draws nothing until both pageContent
 * and layout are set. Setting a new currSelectedParagraph redraws the view with a band behind the
 * matching paragraph, and getSelectionText returns that paragraph's characters.
 */
package app.framework.common.app.reader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import model.BookPage
import ui.drawable.SolidColorDrawable
import group.deny.app.util.AppUtils
import text.layout.TextLayout

@SuppressLint("ViewConstructor")
class BookIntroItemTextView(context: Context, set: AttributeSet?) : View(context, set, 0) {
    var pageContent: TextLayout? = null
    var layout: BookPage? = null
    var textWidth: Float = 0F
    var lineHeight: Float = 0F
    var text: String = ""

    /**
     * 点击选中段落
     */
    var currSelectedParagraph = -1
        set(value) {
            // -1 means nothing is selected, and the view redraws only when the index actually
            // changes.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * 选中文本
     */
    fun getSelectionText(): String {
        val sb = StringBuilder()
        if (currSelectedParagraph >= 0) {
            layout?.paragraphs?.forEach {
                if (it.index == currSelectedParagraph) {
                    // A paragraph's span in text starts at it.start and its length is the sum of
                    // its runs; start 120 with runs of 30 and 12 copies characters 120 to 161.
                    // Paragraphs that share the selected index are all appended, and a negative
                    // index gives "".
                    val len = it.runs.sumOf { s -> s.length }
                    sb.append(text, it.start, it.start + len)
                }
            }
        }
        return sb.toString()
    }

    /**
     * 选中段落背景
     */
    private val mSelectedParagraphDrawable by lazy {
        SolidColorDrawable()
    }

    // 选中
    init {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = AppUtils.dipToPxFloat(2F)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val pageContent = pageContent ?: return
        val page = layout ?: return
        val config = pageContent.config
        val left = config.marginStart.toFloat()
        canvas.save()
        // From here on, x 0 is the start margin, so both the selection band and the lines are
        // placed relative to it.
        canvas.translate(left, 0F)
        if (page.type == 0) {
            // Pages of type 0 get a 16 dp top margin before their lines are drawn.
            val drawableHeight = AppUtils.dipToPx(16)
            config.marginTop = drawableHeight
        }
        page.paragraphs.forEach { line ->
            if (this@BookIntroItemTextView.currSelectedParagraph != -1 && line.index == this@BookIntroItemTextView.currSelectedParagraph) {
                // Full-width paragraphs get a band as wide as the paragraph, and other paragraphs
                // get one as wide as textWidth. The band is one lineHeight tall, starting at
                // line.top.
                val width = if (line.isFullWidth) 0.0f + line.width else textWidth
                mSelectedParagraphDrawable.setBounds(
                    0.0f.toInt(),
                    line.top.toInt(),
                    width.toInt(),
                    (line.top + lineHeight).toInt()
                )
                mSelectedParagraphDrawable.draw(canvas)
            }
            pageContent.drawLine(canvas = canvas, lineText = this@BookIntroItemTextView.text, line = line)
        }
        // Undoes the translate so the margin offset does not leak into later drawing on this
        // canvas.
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        pageContent?.let {
            // The width comes from the TextLayout. The height is contentHeight plus marginBottom,
            // so 800 and 40 give 840, or 0 when no page is set.
            setMeasuredDimension(
                it.width.toInt(), layout?.let { page -> (page.contentHeight + it.config.marginBottom).toInt() } ?: 0
            )
        } ?: setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), 0)
    }
}
