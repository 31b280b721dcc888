/*
 * Renders one reader page: background, a header with clock and battery gauge, an optional bookmark
 * ribbon, chapter title lines, the laid-out text with comment badges and a selection highlight,
 * and a footer with chapter title and progress. Line positions come from the PageItem's Page,
 * while PageContext supplies sizes, colors and the actual text drawing; onDraw places and layers
 * the pieces. Callers must set mViewWidth and mViewHeight, because onMeasure forces exactly those
 * sizes and most setters skip invalidate while either is zero. When extraViewFactory reports a
 * height for the page style, onDraw builds and attaches a child ExtraView, which updatePageItem
 * later recycles and removes.
 */
package com.welvano.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout

import com.welvano.app.drawable.BatteryDrawable
import com.welvano.app.drawable.BookmarkDrawable
import com.welvano.app.drawable.ChapterEndGiftDrawable
import com.welvano.app.drawable.CommentBgDrawable
import com.welvano.app.drawable.SelectedParagraphDrawable
import com.welvano.app.drawable.ShieldDrawable
import com.welvano.app.drawable.StarReadDrawable
import com.welvano.app.extra.ExtraView
import com.welvano.app.model.PageItem

import cd.PageContext

import group.deny.reader.model.Page

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import oa.ExtraViewFactory

import qa.PageRender
import qa.ScrollRender

import r6.dp

/**
 * The only constructor takes a PageContext and a PageItem besides the Context, so the view cannot
 * be inflated from layout XML; the ViewConstructor lint check that flags this is suppressed.
 */
@SuppressLint("ViewConstructor")
class PageView(
    private val pageContext: PageContext,
    context: Context,
    currentPageItem: PageItem,
) : FrameLayout(context) {
    /**
     * Created on first use, so the info color is read from the option config only once; later
     * color changes in the config do not reach this drawable.
     */
    private val mBatteryDrawable by lazy {
        BatteryDrawable().apply {
            paint.color = pageContext.optionConfig.infoColor()
            invalidateSelf()
        }
    }
    /**
     * Shown instead of the text on a content page while shield is set; see the CONTENT branch of
     * onDraw.
     */
    private val mShieldDrawable by lazy { ShieldDrawable() }

    /**
     * Shadow strip for scroll rendering, fading left to right from darker to transparent. The lazy
     * block reads gradientColors only on first access, which comes after construction, so the
     * array declared below is already initialized by then.
     */
    private val mShadowDrawable: GradientDrawable by lazy {
        GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            gradientColors
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            setGradientCenter(0f, 5f)
        }
    }
    /**
     * Black at decreasing alpha, ending fully transparent.
     */
    private val gradientColors = intArrayOf(0x4a000000, 0x19000000, 0x00000000)

    /**
     * Checked only at the end of onDraw: while it is a ScrollRender, the side shadow is drawn.
     */
    var render: PageRender = ScrollRender()
    /**
     * Like the flags below it, setting the same value again does nothing, and a change repaints
     * only once both view sizes are positive.
     */
    var shield = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Turns on the comment-count badges drawn after the last line of paragraphs that have
     * comments.
     */
    var showParagraphComments = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * While set, the selected paragraph's highlight is 2f.dp taller than one line.
     */
    var checkMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * True only on the last page of a content chapter, for example pageIndex 4 when pageCount is
     * 5; recomputed by init and updatePageItem.
     */
    var endPage = false
    /**
     * Fallback book-end colors, used unless the option config asks for custom colors.
     */
    private val endBookNameColor: Int by lazy { Color.parseColor("#333333") }
    /**
     * Book name paint for the book-end page. The 16sp size is truncated to whole pixels, but
     * onDraw replaces it with the configured title size before each use; the negative skew slants
     * the glyphs and the 1px fill-and-stroke thickens them.
     */
    private val mEndBookNamePaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            isLinearText = false
            this.isAntiAlias = true
            isDither = true
            isSubpixelText = true
            textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    16f,
                    Resources.getSystem().displayMetrics
                )
                    .toInt().toFloat()
            textSkewX = -0.25f
            color = endBookNameColor
            this.style = Paint.Style.FILL_AND_STROKE
            this.strokeWidth = 1f
        }
    }
    /**
     * Separator color on the book-end page; onDraw resets the paint's color each time from the
     * config or this value.
     */
    private val endLineColor: Int by lazy { Color.parseColor("#1a000000") }
    private val mEndLinePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = endLineColor
        }
    }

    /**
     * 展示需要的 PageItem 数据
     */
    var currentPageItem: PageItem = currentPageItem

    /**
     * A FrameLayout skips onDraw by default, so drawing is turned on here. The tag is a literal
     * string, for chapter 12 page 3 it reads "12 + 3", not a sum.
     */
    init {
        setWillNotDraw(false)
        tag = currentPageItem.run { "$chapterId + $pageIndex" }
        endPage =
            currentPageItem.style == PageItem.PageStyle.CONTENT &&
                    currentPageItem.pageIndex == currentPageItem.pageCount - 1
    }

    /**
     * Positions of pages whose ribbon was drawn; cleared at the start of each onDraw, so it
     * reflects only the most recent draw.
     */
    val currentBookmarkPosition = mutableSetOf<Int>()
    /**
     * Badge rectangles keyed by zero-based paragraph index; once a paragraph's rectangle is
     * computed it is reused on every later draw.
     */
    private val commentBounds = mutableMapOf<Int, Rect>()
    /**
     * Int-keyed copy of the map passed to setChapterProofread.
     */
    private val chapterProofreads = mutableMapOf<Int, Int>()

    /**
     * Text that line starts and span lengths index into; blank content is replaced by a fixed
     * message, so the value is never blank.
     */
    private val pageContent: String
        get() {
            return currentPageItem.content.takeIf { it.isNotBlank() }
                ?: "Content is empty, please report the error to us."
        }

    /**
     * Width of the text column, computed once from page width minus left and right padding, for
     * example 1080 - 48 - 48 = 984; later padding changes are not picked up.
     */
    private val mTextWidth: Float by lazy {
        (pageContext.pageWidth - pageContext.optionConfig.paddingLeft() -
                pageContext.optionConfig.paddingRight()).toFloat()
    }
    /**
     * Also fixed after first use; it gives the height of tap boxes, badges and the selection
     * highlight.
     */
    private val mLineHeight: Float by lazy {
        pageContext.textMetrics.lineHeight()
    }

    /**
     * Zero-based paragraph of the current selection, -1 for none; selectedParagraph reports it
     * one-based, so no selection reads as 0.
     */
    private var selectedIndex: Int = -1
    val selectedParagraph: Int
        get() = selectedIndex + 1
    /**
     * 1 for any page that is not a TextPage, 0 for a TextPage.
     */
    val pageType: Int
        get() = if (currentPageItem.page !is Page.TextPage) {
            1
        } else {
            0
        }

    /**
     * Zero-based paragraph of a clicked comment, -1 for none, reported one-based by
     * clickedCommentParagraphIndex.
     */
    private var clickedCommentIndex: Int = -1
    val clickedCommentParagraphIndex
        get() = clickedCommentIndex + 1
    val paragraphEdited
        get() = false

    /**
     * Joins every line of the selected paragraph: each line adds pageContent from its start for
     * the summed length of its spans, for example start 100 with spans of 10 and 5 adds characters
     * 100 to 114. No separator is put between lines; with no selection the result is empty.
     */
    val selectionText
        get() = StringBuilder().let { stringBuilder ->
            if (selectedIndex >= 0) {
                for (textLine in (currentPageItem.page as Page.TextPage).lines) {
                    if (textLine.paragraph == selectedIndex) {
                        val length = textLine.spans.sumOf { it.length }
                        stringBuilder.append(pageContent, textLine.start, textLine.start + length)
                    }
                }
            }
            stringBuilder.toString()
        }
    /**
     * Same extraction as selectionText, for the paragraph of the clicked comment, with no check
     * for a missing index first.
     */
    val textOfParagraph
        get() = StringBuilder().let { stringBuilder ->
            (currentPageItem.page as Page.TextPage).lines.forEach { textLine ->
                if (textLine.paragraph == clickedCommentIndex) {
                    val length = textLine.spans.sumOf { it.length }
                    stringBuilder.append(pageContent, textLine.start, textLine.start + length)
                }
            }
            stringBuilder.toString()
        }

    /**
     * Reused by onDraw for text measurement so each frame does not allocate new rectangles.
     */
    private val timeBounds = Rect()
    private val footerBounds = Rect()

    /**
     * Size the page is measured at; onMeasure ignores the parent's specs and uses these pixel
     * values. A layout pass is requested only once both are positive.
     */
    var mViewWidth: Int = 0
        set(value) {
            field = value
            if (field > 0 && mViewHeight > 0) {
                requestLayout()
            }
        }
    var mViewHeight: Int = 0
        set(value) {
            field = value
            if (mViewWidth > 0 && field > 0) {
                requestLayout()
            }
        }
    /**
     * Decorations supplied from outside; each setter repaints only on a real change and when the
     * view has a size. While one is null, onDraw skips that decoration.
     */
    var mSelectedParagraphDrawable: SelectedParagraphDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    var mBookmarkDrawable: BookmarkDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    var mCommentBgDrawable: CommentBgDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Assigning null never repaints, so recycle can clear it quietly; a non-null factory triggers
     * a repaint so onDraw can build the extra view.
     */
    var extraViewFactory: ExtraViewFactory? = null
        set(value) {
            field = value
            if (mViewWidth > 0 && mViewHeight > 0 && value != null) {
                invalidate()
            }
        }
    /**
     * Child created in onDraw when the factory reports a non-zero height for the style; recycled
     * and removed by updatePageItem.
     */
    private var mExtraView: ExtraView? = null
    /**
     * Pushed to an existing extra view at once and copied into a new one when onDraw creates it.
     */
    var extraViewDispatch = false
        set(value) {
            if (field != value) {
                field = value
                mExtraView?.let {
                    it.dispatch = value
                }
            }
        }

    /**
     * Clearing the factory first means later draws see height 0 and do not rebuild the extra view;
     * the current extra view stays a child until updatePageItem removes it.
     */
    fun recycle() {
        extraViewFactory = null
        mExtraView?.onRecycle?.invoke()
    }

    /**
     * Repaints only; unlike redraw, the extra view is not notified.
     */
    fun refresh() {
        if (mViewWidth > 0 && mViewHeight > 0) {
            invalidate()
        }
    }

    /**
     * Repaints and then lets the extra view refresh itself from the page context.
     */
    fun redraw() {
        if (mViewWidth > 0 && mViewHeight > 0) {
            invalidate()
        }
        mExtraView?.onReDraw?.invoke(pageContext)
    }

    /**
     * Hit-tests a tap in content coordinates. The line is found by its top, then the tap must fall
     * in that line's box: the full text width, or only the line's own width on a paragraph's last
     * line, and one line height tall. A hit selects that paragraph; a miss keeps any earlier
     * selection, so the result says whether some paragraph is selected, not whether this tap hit.
     */
    fun selectParagraphAt(x: Float, y: Float): Boolean {
        val pageType = currentPageItem.page
        if (pageType is Page.TextPage && pageType.lines.isNotEmpty()) {
            pageType.lines[getClickLineIndex(pageType, y)].takeIf {
                RectF(
                    0f,
                    it.top,
                    (if (it.isParagraphEnd) it.width.toFloat() else mTextWidth),
                    it.top + mLineHeight,
                ).contains(x, y)
            }
        } else {
            null
        }?.also {
            selectedIndex = it.paragraph
        }
        return selectedIndex >= 0
    }

    /**
     * Updates the gauge level and repaints only the drawable, not the whole view.
     */
    fun setBatteryLevel(level: Int) {
        mBatteryDrawable.apply {
            batteryLevel = maxOf(maxOf(0, level), minOf(100, level))
        }
        mBatteryDrawable.invalidateSelf()
    }

    /**
     * With no extra view the data is dropped.
     */
    fun updateExtraData(extraData: Any) {
        mExtraView?.refreshExtraData?.invoke(extraData)
    }

    /**
     * For a non-content page with no extra view yet, runs a full draw on a standalone Canvas when
     * the factory reports a positive height, so onDraw creates and attaches the extra view before
     * the page is shown.
     */
    fun drawPlaceholder() {
        val pageStyle = currentPageItem.style
        if (pageStyle != PageItem.PageStyle.CONTENT && mExtraView == null) {
            val height = extraViewFactory?.extraViewHeight(pageStyle, mViewHeight) ?: 0f
            if (height > 0f) {
                draw(Canvas())
            }
        }
    }

    /**
     * The stored item is replaced, and endPage, the tag and a repaint updated, only when the new
     * item differs by equals or carries a different extra.
     */
    fun updatePageItem(pageItem: PageItem) {
        // The extra view is always recycled and removed, even when the item is unchanged, so the
        // next draw rebuilds it.
        val oldExtraView = mExtraView
        if (oldExtraView != null) {
            oldExtraView.onRecycle?.invoke()
            removeView(oldExtraView)
            mExtraView = null
        }
        if (currentPageItem != pageItem || currentPageItem.extra != pageItem.extra) {
            this.currentPageItem = pageItem
            endPage =
                pageItem.style == PageItem.PageStyle.CONTENT &&
                        pageItem.pageIndex == pageItem.pageCount - 1
            tag = currentPageItem
                .run {
                    "$chapterId + $pageIndex"
                }
            if (mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }
    }

    /**
     * Draws in layers: background, then for text pages the ribbon, clock, battery and, after
     * shifting the canvas to the content origin, the title; then the style branch draws the body,
     * and finally the extra view is set up and the scroll shadow drawn. The save opened for text
     * pages is closed by the restore in the ERROR, LOADING, LOGIN, UNLOCK, PAYMENT and CONTENT
     * branches.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            // The background is sized to mViewWidth by mViewHeight, not to the canvas.
            pageContext.optionConfig.backgroundDrawable(context).apply {
                setBounds(0, 0, mViewWidth, mViewHeight)
            }.draw(this)
            currentBookmarkPosition.clear()
            val pageType = currentPageItem.page
            val textMetrics = pageContext.textMetrics
            // Header origin: left padding across, top padding plus top offset down; the clock text
            // is drawn here.
            val x = pageContext.optionConfig.paddingLeft().toFloat()
            val y = (pageContext.optionConfig.paddingTop() +
                    pageContext.optionConfig.topOffset()).toFloat()
            if (pageType is Page.TextPage) {
                if (currentPageItem.style == PageItem.PageStyle.CONTENT &&
                    currentPageItem.hasBookmark
                ) {
                    // The ribbon sits at the top right, its right edge marginRight in from the
                    // view edge and its top at marginTop.
                    mBookmarkDrawable?.let { drawable ->
                        val bookmarkWidth = drawable.bookmarkWidth()
                        val bookmarkHeight = drawable.bookmarkHeight()
                        val left = mViewWidth - bookmarkWidth - drawable.marginRight()
                        val top = drawable.marginTop()
                        drawable.setBounds(
                            left,
                            top,
                            left + bookmarkWidth,
                            top + bookmarkHeight
                        )
                        drawable.drawBookmark(this)
                        currentBookmarkPosition.add(pageType.position)
                    }
                }
                // Formatted with the default locale at every draw, so the clock updates whenever
                // the page repaints.
                val systemTime = System.currentTimeMillis()
                val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                    Date(systemTime)
                )
                pageContext.drawInfoText(this, timeFormat, x, y)

                // The gauge is 20dp wide and 8dp tall, centered vertically in the info line, and
                // starts 4dp after the measured clock text. For example, at density 2 with a 40px
                // info line, partHeight is (40 - 16) / 2 = 12, so the gauge spans y + 12 to y +
                // 28.
                val lineHeight = textMetrics.infoLineHeight()
                val batteryWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                )
                val batteryY = (pageContext.optionConfig.paddingTop() +
                        pageContext.optionConfig.topOffset()).toFloat()
                val partHeight = (lineHeight - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )) / 2
                // Measures the clock string with the text metrics paint to find where the gauge
                // starts.
                val textPaint = textMetrics.paint as Paint
                textPaint.getTextBounds(timeFormat, 0, timeFormat.length, timeBounds)
                val start = x + timeBounds.width() + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                mBatteryDrawable.setBounds(
                    start.toInt(),
                    (batteryY + partHeight).toInt(),
                    (start + batteryWidth).toInt(),
                    (batteryY + lineHeight - partHeight).toInt(),
                )
                mBatteryDrawable.draw(this)

                // Content coordinates start one info line plus another top padding below the
                // header origin; the style branches undo this save.
                save()
                translate(
                    x,
                    y + pageContext.optionConfig.paddingTop() + textMetrics.infoLineHeight()
                )

                // Title lines appear only on a chapter's first page and not on the book-end page,
                // starting at titleTop and stepping down by titleLineHeight per line.
                if (pageType.index == 0 && !currentPageItem.isBookEnd) {
                    var startY = pageContext.optionConfig.titleTop().toFloat()
                    val spaceExtra = textMetrics.titleLineHeight()
                    currentPageItem.titleLines.forEach {
                        pageContext.drawTitleLine(
                            this,
                            currentPageItem.chapterTitle,
                            it,
                            0f,
                            startY,
                        )
                        startY += spaceExtra
                    }
                }
            }
            when (currentPageItem.style) {
                // Error and loading pages draw no body; only the open save is undone.
                PageItem.PageStyle.ERROR,
                PageItem.PageStyle.LOADING -> {
                    if (pageType is Page.TextPage) {
                        restore()
                    }
                }

                // These pages draw their lines from the item's raw content rather than
                // pageContent, so no fallback message replaces blank text.
                PageItem.PageStyle.LOGIN,
                PageItem.PageStyle.UNLOCK,
                PageItem.PageStyle.PAYMENT -> {
                    if (pageType is Page.TextPage) {
                        pageType.lines.forEach {
                            pageContext.drawTextLine(
                                this,
                                currentPageItem.content,
                                it,
                                pageContext.optionConfig.textColor()
                            )
                        }
                        restore()
                    }
                }

                PageItem.PageStyle.CONTENT -> {
                    if (pageType is Page.TextPage) {
                        // A shielded page shows a shield as wide as the text column, centered
                        // vertically on the page, instead of its text; returning from run also
                        // skips the footer, the extra view and the scroll shadow.
                        if (shield) {
                            // Undoes the translate save, so the shield is placed in page
                            // coordinates.
                            restore()
                            mShieldDrawable.also { shield ->
                                val shieldWidth = pageContext.pageWidth -
                                        pageContext.optionConfig.paddingRight() -
                                        pageContext.optionConfig.paddingLeft()
                                val shieldHeight = shield.intrinsicHeight
                                val left = pageContext.optionConfig.paddingLeft()
                                val top = (pageContext.pageHeight / 2 - shieldHeight / 2).toInt()
                                shield.setBounds(
                                    left,
                                    top,
                                    shieldWidth.toInt() + left,
                                    shieldHeight + top
                                )
                            }.draw(this)
                            return@run
                        }
                        // Second save, for the clip; the two restores after the loop unwind clip
                        // and then translate.
                        save()
                        // Clips to the text column in content coordinates, so anything drawn past
                        // the column's right edge is cut off.
                        clipRect(
                            0,
                            0,
                            mViewWidth - pageContext.optionConfig.paddingLeft() -
                                    pageContext.optionConfig.paddingRight(),
                            mViewHeight,
                        )

                        // Book-end pages handle each line on their own and skip badges and
                        // selection; other pages draw the comment badge, then the selection
                        // highlight, then the text, so text lands on top of both backgrounds.
                        pageType.lines.forEach { textLine ->
                            if (currentPageItem.isBookEnd) {
                                if (pageType.index == 0) {
                                    // On the first book-end page, paragraph 1 becomes a separator
                                    // line and paragraph 3 is drawn as the book name in the
                                    // slanted paint; every other paragraph is plain text.
                                    when (textLine.paragraph) {
                                        1 -> {
                                            mEndLinePaint.color =
                                                if (pageContext.optionConfig.useCustomColors()) {
                                                    pageContext.optionConfig.infoColor()
                                                } else {
                                                    endLineColor
                                                }
                                            // The separator starts a fixed 8.dp below the line's
                                            // top and runs across the text column.
                                            val commentY = textLine.top + 8.dp.toFloat()
                                            drawLine(
                                                0f,
                                                commentY,
                                                pageContext.pageWidth.toFloat() -
                                                        pageContext.optionConfig.paddingLeft() -
                                                        pageContext.optionConfig.paddingRight(),
                                                commentY + 1.dp,
                                                mEndLinePaint
                                            )
                                        }

                                        3 -> {
                                            mEndBookNamePaint.textSize =
                                                pageContext.optionConfig.titleTextSize()
                                            mEndBookNamePaint.color =
                                                if (pageContext.optionConfig.useCustomColors()) {
                                                    pageContext.optionConfig.titleColor()
                                                } else {
                                                    endBookNameColor
                                                }
                                            // The baseline sits one ascent below the line top, so
                                            // the glyphs start at the line's top; spans are drawn
                                            // left to right, each advancing by its laid-out width.
                                            var baseLineY: Float = textLine.top +
                                                    abs(mEndBookNamePaint.ascent())
                                            var xOffset = 0f
                                            textLine.spans.forEach {
                                                drawText(
                                                    pageContent,
                                                    it.start,
                                                    it.start + it.length,
                                                    xOffset,
                                                    baseLineY,
                                                    mEndBookNamePaint
                                                )
                                                xOffset += it.width
                                            }
                                        }

                                        else -> pageContext.drawTextLine(
                                            this,
                                            pageContent,
                                            textLine,
                                            pageContext.optionConfig.textColor()
                                        )
                                    }
                                } else {
                                    pageContext.drawTextLine(
                                        this,
                                        pageContent,
                                        textLine,
                                        pageContext.optionConfig.textColor()
                                    )
                                }
                                // Moves to the next line, skipping the badge and selection drawing
                                // below.
                                return@forEach
                            }
                            // CommentBg
                            if (showParagraphComments &&
                                textLine.isParagraphEnd &&
                                mCommentBgDrawable != null
                            ) {
                                // Comment counts are keyed one-based (paragraph + 1), while
                                // commentBounds uses the zero-based index. The badge starts just
                                // before the end of the line's text and is centered on the line:
                                // with a 60px line height and a 23px badge, top = line top + (60 -
                                // 23) / 2 = line top + 18.5, truncated to an int.
                                currentPageItem.paragraphComments[textLine.paragraph + 1]?.also { commentNumber ->
                                    commentBounds[textLine.paragraph].also { rect ->
                                        if (rect == null) {
                                            val paragraphHeight = 4.dp * 2 + 15f.dp + 0f
                                            val width = 16f.dp + 4.dp * 2
                                            val left = (textLine.width + 1f.dp - 4.dp).toInt()
                                            val top = (
                                                    textLine.top + (mLineHeight - paragraphHeight)
                                                            / 2).toInt()
                                            Rect(
                                                left,
                                                top,
                                                (left + width).toInt(),
                                                top + paragraphHeight.toInt()
                                            ).also {
                                                commentBounds[textLine.paragraph] = it
                                                mCommentBgDrawable?.setBounds(it)
                                            }
                                        } else {
                                            mCommentBgDrawable?.setBounds(rect)
                                        }
                                    }.also {
                                        // The count is set on the shared drawable just before
                                        // drawing, so one drawable serves every badge on the page.
                                        mCommentBgDrawable?.let {
                                            it.commentCount = commentNumber
                                            it.invalidateSelf()
                                        }
                                        mCommentBgDrawable?.draw(this)
                                    }

                                }

                            }
                            // SelectedParagraph
                            if (textLine.paragraph == selectedIndex) {
                                // The highlight spans the full text width except on a paragraph's
                                // last line, where it stops at the text's width, matching the tap
                                // box in selectParagraphAt.
                                val width = if (textLine.isParagraphEnd) {
                                    textLine.width.toFloat()
                                } else {
                                    mTextWidth
                                }
                                val selectedHeight = if (checkMode) mLineHeight + 2f.dp
                                else mLineHeight
                                val startY = textLine.top
                                mSelectedParagraphDrawable?.setBounds(
                                    0,
                                    startY.toInt(),
                                    width.toInt(),
                                    (startY + selectedHeight).toInt()
                                )
                                mSelectedParagraphDrawable?.draw(this)
                            }
                            pageContext.drawTextLine(
                                this,
                                pageContent,
                                textLine,
                                pageContext.optionConfig.textColor()
                            )
                        }
                        // Closes the clip and then the translate, returning to page coordinates
                        // for the footer.
                        restore()
                        restore()
                        // The footer sits one info line above the bottom padding: chapter title at
                        // the left padding, progress right-aligned to the right padding; with
                        // pageWidth 1080, paddingRight 48 and a 120px progress text, it starts at
                        // x = 912.
                        val footerY = (pageContext.pageHeight - pageContext.optionConfig.paddingBottom() -
                                textMetrics.infoLineHeight().toFloat())
                        pageContext.drawInfoText(
                            this,
                            currentPageItem.chapterTitle,
                            pageContext.optionConfig.paddingLeft().toFloat(),
                            footerY,
                        )
                        val textWidth = (
                                textMetrics.paint as Paint).run {
                            val textWidth = currentPageItem.progress
                            getTextBounds(textWidth, 0, textWidth.length, footerBounds)
                            footerBounds.width().toFloat()
                        }
                        val xOffset = (pageContext.pageWidth - pageContext.optionConfig.paddingRight().toFloat() -
                                textWidth)
                        pageContext.drawInfoText(
                            this,
                            currentPageItem.progress,
                            xOffset,
                            footerY,
                        )
                        if (endPage) {
                            save()
                            restore()
                            save()
                            restore()
                        }
                    }
                }

                else -> {}
            }

            // For any style, a non-zero factory height makes sure the extra view exists and is
            // attached; a new one is bound once with the current style and extra.
            val height = extraViewFactory?.extraViewHeight(
                currentPageItem.style,
                mViewHeight
            ) ?: 0f
            if (height != 0f) {
                if (mExtraView == null) {
                    mExtraView = ExtraView(context).also {
                        if (it.dispatch != extraViewDispatch) {
                            it.dispatch = extraViewDispatch
                        }
                        extraViewFactory?.bindExtraView(
                            currentPageItem.style,
                            currentPageItem.extra,
                            it
                        )
                    }
                }
                mExtraView?.let {
                    // Attached only when not already a child, sized to the view width and the
                    // factory height with no gravity; addView requests a new layout.
                    if (indexOfChild(it) == -1) {
                        it.layoutParams = (it.layoutParams as? LayoutParams
                            ?: LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                height.toInt()
                            ))
                            .also { params ->
                                params.width = mViewWidth
                                params.height = height.toInt()
                                params.gravity = Gravity.NO_GRAVITY
                            }
                        addView(it)
                    }
                }
            }
            // For scroll rendering, a 30px shadow is drawn just past the right edge, outside the
            // view's own bounds.
            if (render is ScrollRender) {
                save()
                translate(mViewWidth.toFloat(), 0f)
                mShadowDrawable.setBounds(0, 0, 30, mViewHeight)
                mShadowDrawable.draw(this)
                restore()
            }
        }
    }

    // Index of the last line whose top is not below y.
    private fun getClickLineIndex(
        pageType: Page.TextPage,
        y: Float,
    ): Int {
        val lines = pageType.lines
        var start = 0
        var end = lines.size
        // Narrows [start, end) while end is past the last line or at a line whose top is below y;
        // a y above the first line still returns 0. For tops 0, 40, 80 and y = 50: middle 1 (40 ≤
        // 50) sets start 1, middle 2 (80 > 50) sets end 2, result 1.
        while (end - start > 1) {
            val middle = (end + start) / 2
            if (lines[middle].top > y) {
                end = middle
            } else {
                start = middle
            }
        }
        return start
    }

    /**
     * Ignores the parent's constraints and measures exactly mViewWidth by mViewHeight, so the page
     * keeps its set size in any container.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Replaces all entries. Each key must parse as an Int, or toInt throws NumberFormatException;
     * keys that parse to the same number, such as "01" and "1", keep the later value.
     */
    fun setChapterProofread(proofreads: Map<String, Int>) {
        chapterProofreads.clear()
        chapterProofreads.putAll(proofreads.map { proofread ->
            proofread.key.toInt().to(proofread.value)
        })
    }

    /**
     * The field is assigned even when unchanged; a repaint needs a real change and a sized view.
     */
    var mStarReadDrawable: StarReadDrawable? = null
        set(value) {
            val changed = field != value
            field = value
            if (changed && mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }

    /**
     * Same update and repaint rule as mStarReadDrawable.
     */
    var mChapterEndGiftAndCommentDrawable: ChapterEndGiftDrawable? = null
        set(value) {
            val changed = field != value
            field = value
            if (changed && mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }
}
