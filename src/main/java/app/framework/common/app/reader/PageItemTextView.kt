/*
 * Renders one page of book text as a custom View, with a centred gradient title on pages of type
 * 0. Callers set pageContent (the TextLayout that holds the margins and draws each line), layout
 * (the BookPage with its paragraphs and content height) and text (the string the paragraphs index
 * into). onDraw returns early until pageContent and layout are both set. Setting title, or setting
 * currSelectedParagraph to a different value, invalidates the view. The selected paragraph is
 * drawn over a background band, and getSelectionText returns its characters.
 */
package app.framework.common.app.reader

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import model.BookPage
import model.TextParagraph
import com.tibok.app.R
import ui.drawable.SolidColorDrawable
import group.deny.app.util.AppUtils
import text.layout.TextLayout
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs

/**
 * Page item 文本视图
 *
 * @constructor 创建[PageItemTextView]
 * @param context 上下文
 */
@SuppressLint("ViewConstructor")
class PageItemTextView(context: Context, set: AttributeSet?) : View(context, set, 0) {

    /**
     * 文本布局
     */
    var pageContent: TextLayout? = null
    /**
     * 页面
     */
    var layout: BookPage? = null
    /**
     * 段落
     */
    var paragraphs: List<TextParagraph>? = null
    /**
     * 文本宽度
     */
    var textWidth: Float = 0F
    /**
     * Line高度
     */
    var lineHeight: Float = 0F
    /**
     * 标题
     */
    var title: String = ""
        set(value) {
            // Unlike the selection setter, this redraws even when the same title is set again.
            field = value
            invalidate()
        }
    /**
     * 页面内容
     */
    var text: String = ""

    /**
     * 点击选中段落
     */
    var currSelectedParagraph = -1
        set(value) {
            // -1 means no selection, and only a different index triggers a redraw.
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
                    // The span starts at it.start and runs for the total length of its runs; start
                    // 40 with runs of 10 and 5 copies characters 40 to 54. Every paragraph with
                    // the selected index is appended.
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
        AppUtils.dipToPx(200)
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = AppUtils.dipToPxFloat(2F)
        }
    }

    /**
     * 标题画笔，每次取值都新建
     */
    private val titlePaint: TextPaint
        get() = TextPaint().apply {
            // Every read of this property builds a new paint and loads the font again. The text
            // size is 24 sp, converted with the system display metrics rather than this view's
            // resources.
            isLinearText = false
            isAntiAlias = true
            isDither = true
            isFakeBoldText = true
            isSubpixelText = true
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 24F, Resources.getSystem().displayMetrics
            )
            typeface = ResourcesCompat.getFont(context, R.font.regular_font)
        }

    override fun onDraw(canvas: Canvas) {
        val pageContent = pageContent ?: return
        val page = layout ?: return
        val config = pageContent.config
        val left = config.marginStart.toFloat()
        canvas.save()
        // Titles, bands and lines below are all positioned relative to the start margin.
        canvas.translate(left, 0F)
        if (page.type == 0) {
            // headerMarginTop is the gap above the title's ascent and becomes part of its baseline
            // in drawableTitle.
            val headerHeight = config.headerMarginTop.toFloat()
            // centerX is the middle of the text width, in the translated coordinates.
            val centerX = pageContent.contentWidth / 2f
            drawableTitle(
                canvas = canvas,
                paint = titlePaint,
                centerX = centerX,
                title = this@PageItemTextView.title,
                headerHeight = headerHeight
            )
        }
        page.paragraphs.forEach { line ->
            if (this@PageItemTextView.currSelectedParagraph != -1 && line.index == this@PageItemTextView.currSelectedParagraph) {
                // Full-width paragraphs get a band as wide as the paragraph, and others get one as
                // wide as textWidth. The band is one lineHeight tall, starting at line.top.
                val width = if (line.isFullWidth) 0.0f + line.width else textWidth
                mSelectedParagraphDrawable.setBounds(
                    0.0f.toInt(),
                    line.top.toInt(),
                    width.toInt(),
                    (line.top + lineHeight).toInt()
                )
                mSelectedParagraphDrawable.draw(canvas)
            }
            // Each paragraph is drawn from the page's full text string, after its band so that the
            // text stays on top.
            pageContent.drawLine(canvas = canvas, lineText = this@PageItemTextView.text, line = line)
        }
        canvas.restore()
    }

    /**
     * 绘制带渐变的标题
     */
    private fun drawableTitle(
        canvas: Canvas,
        paint: Paint,
        centerX: Float,
        title: String,
        headerHeight: Float
    ) {
        val bounds = Rect()
        paint.getTextBounds(title, 0, title.length, bounds)
        // A vertical gradient between the two colours runs from canvas y 0 to y 100 and is
        // mirrored beyond that range.
        paint.shader = LinearGradient(
            0.0F, 0.0F, 0.0F, 100.0F,
            Color.parseColor("#FFFFE7D3"),
            Color.parseColor("#FFF56691"),
            Shader.TileMode.MIRROR
        )
        // With an ascent of -30 and a headerHeight of 50, the baseline sits at y 80.
        val baseline = abs(paint.ascent()) + headerHeight
        // The title is centred: centerX 500 and a 200 px wide title start the text at x 400.
        canvas.drawText(title, 0, title.length, centerX - bounds.width() / 2f, baseline, paint)
    }

    /**
     * The measured width comes from the layout and the height from the page's text (its title
     * included) with the bottom margin. With no pageContent the height is 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, contentHeight 900 with marginBottom 48 measures 948 tall.
        pageContent?.let {
            setMeasuredDimension(
                it.width.toInt(), layout?.let { page -> (page.contentHeight + it.config.marginBottom).toInt() } ?: 0
            )
        } ?: setMeasuredDimension(View.getDefaultSize(0, measuredWidth), 0)
    }
}
