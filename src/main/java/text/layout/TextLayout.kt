/*
 * Turns text into measured runs, lines and pages, and draws one line onto a canvas, using paints
 * kept in step with a shared option config. breakWords cuts a string into TextRun objects from
 * Unibreak word and line break codes, optionally splitting them further with a script segmenter.
 * wrapLines, or layoutTitle for headings, packs the measured runs into TextParagraph lines no
 * wider than contentWidth. paginate stacks those lines into BookPage objects by height, and
 * drawLine renders one line with optional justification. width and height must be set before
 * wrapping and paginating, since contentWidth and the usable page height come from them.
 */
package text.layout

import android.graphics.Canvas
import android.text.TextPaint
import app.analytics.ReaderUtils
import group.deny.reader.Unibreak
import group.deny.reader.config.OptionConfig
import segment.WordSegmenter
import util.UrlValidator
import model.BookPage
import model.TextParagraph
import model.TextRun
import kotlin.math.abs

/**
 * Registers itself in the config's callback list on construction, so every change to the config
 * re-runs applyConfig on each layout built against it.
 */
class TextLayout(
    val paints: TextPaints,
    val config: OptionConfig,
) : OptionConfig.Callback {

    /**
     * Horizontal offset counted before runs flagged indent; only applyConfig sets it.
     */
    var indentWidth: Float = 0f
        private set
    /**
     * Page size; contentWidth subtracts the start and end margins from width, and paginate
     * subtracts the header and footer bands from height. Both start at zero and must be set before
     * layout.
     */
    var width = 0f
    var height = 0f

    init {
        // Creates the callback list on first use so this layout can register.
        if (config.callbacks == null) {
            config.callbacks = ArrayList()
        }
        config.callbacks?.add(this)
        // Applies the current settings at once, so the paints are ready before any layout call.
        applyConfig()
    }

    /** A config change (size, typeface, colours...) reaches the paints of every layout using it. */
    override fun onChanged(property: kotlin.reflect.KProperty<*>) = applyConfig()

    /**
     * Copies typeface, sizes and colours from the config onto the three paints. The indent paint,
     * used for titles, is 1.35 times the primary size truncated to a whole number, so 20 gives 27.
     */
    private fun applyConfig() {
        val typeface = config.typeface
        (paints.textPrimaryPaint as TextPaint).typeface = typeface
        paints.textSecondaryPaint.typeface = typeface
        (paints.textIndentPaint as TextPaint).typeface = typeface

        (paints.textPrimaryPaint as TextPaint).textSize = config.primaryFontSize.toFloat()
        paints.textSecondaryPaint.textSize = config.secondaryFontSize.toFloat()
        (paints.textIndentPaint as TextPaint).textSize = (1.35 * config.primaryFontSize).toInt().toFloat()

        (paints.textPrimaryPaint as TextPaint).color = config.theme.primaryColor
        paints.textSecondaryPaint.color = config.theme.secondaryColor
        (paints.textIndentPaint as TextPaint).color = config.theme.primaryColor
        // The indent is the measured width of a fixed two-character string in the primary paint,
        // so it must come after the size and typeface are set above.
        indentWidth = paints.textPrimaryPaint.measureText("\u7f29\u8fdb")
    }

    /**
     * Titles are broken with the zh rules and no segmentation, measured with the larger indent
     * paint, and laid out with no indent across the full content width.
     */
    fun layoutTitle(text: String): ArrayList<TextParagraph> {
        val words = breakWords(text, "zh", false)
        val maxLineWidth = contentWidth
        ReaderUtils.measureWords(words, paints.textIndentPaint as TextPaint)
        return ReaderUtils.layoutLines(words, 0f, maxLineWidth)
    }

    /**
     * Greedy line filling. Each run passes through wordBuffer, which splits it if it is wider than
     * a line, or puts a width -1 marker ahead of it if it overflows the pending group.
     * Non-breakable runs then gather in lineWordBuffer until a breakable one arrives, and the
     * whole group either joins the current line or starts a new one. wordWidth is the width
     * already used on the current line; bufferWidth is the width of the pending group.
     */
    fun wrapLines(
        text: String,
        textWords: ArrayList<TextRun>,
        indent: Boolean
    ): ArrayList<TextParagraph> {
        val maxLineWidth = contentWidth
        // This is only the offset applied to runs flagged indent; it is zero when the caller turns
        // indenting off.
        val indentLineWidth = if (indent) indentWidth else 0f
        ReaderUtils.measureWords(textWords, paints.textPrimaryPaint as TextPaint)

        val textPaint = paints.textPrimaryPaint as TextPaint

        // layout lines
        val textLines = ArrayList<TextParagraph>()
        var textLine = ArrayList<TextRun>()
        val lineWordBuffer = ArrayList<TextRun>()
        val wordBuffer = ArrayList<TextRun>()
        var startLineIndex = 0
        var startWordIndex = 0
        var paragraphIndex = 0
        var computedIndentWidth = indentLineWidth
        var bufferWidth = 0f
        var wordWidth = 0f
        var firstLine = true

        textWords.forEach { textWord ->
            wordBuffer.clear()
            // A run wider than a whole line is cut with breakText. The first piece gets only the
            // room left on the current line, and later pieces get the full width. Every piece is
            // breakable; only the first keeps indent, and only the last keeps lineEnd.
            if (textWord.width > maxLineWidth) {
                // 超过一行宽度
                val sub = ArrayList<TextRun>()
                val widths = FloatArray(textWord.length)
                var start = 0

                val maxWidth = maxLineWidth
                var remain = maxWidth - wordWidth - bufferWidth
                while (start < textWord.length) {
                    val count =
                        textPaint.breakText(textWord.text, start, textWord.length, true, remain, widths)
                    val indentWord = start == 0 && textWord.indent
                    val lineEndWord = start + count == widths.size && textWord.lineEnd
                    sub += TextRun(
                        textWord.start + start,
                        count,
                        indentWord,
                        lineEndWord,
                        true,
                        false,
                        false,
                        textWord.text.subSequence(start, start + count)
                    )
                        .apply { width = widths[0] }
                    start += count
                    remain = maxLineWidth
                }
                wordBuffer += sub
            } else {
                // 无法放下一行
                if (textWord.width + bufferWidth > maxLineWidth) {
                    wordBuffer += TextRun(
                        textWord.start,
                        textWord.length,
                        textWord.indent,
                        false,
                        textWord.breakable,
                        textWord.space,
                        textWord.hyphen,
                        textWord.text
                    ).apply { width = -1f }
                    wordBuffer += textWord
                } else {
                    wordBuffer += textWord
                }
            }
            wordBuffer.forEach { word->
                bufferWidth += word.width

                // a width of -1 marks a forced break before the following word
                if(word.width != -1f) {
                // The first run of a group records its source offset; if the line is still empty,
                // that offset also becomes the line's start.
                if (lineWordBuffer.isEmpty()) {
                    startWordIndex = word.start
                    if (textLine.isEmpty()) {
                        startLineIndex = startWordIndex
                    }
                }
                lineWordBuffer += word
                // wordWidth is replaced by the indent, not added to it, so an indented run starts
                // a line's used width at the indent.
                if (word.indent) {
                    wordWidth = computedIndentWidth
                }
                // A non-breakable run that still fits waits here, glued to the next run;
                // bufferWidth keeps growing.
                if (wordWidth + bufferWidth < maxLineWidth && !word.breakable) {
                    return@forEach
                }
                }

                // If the group fits, it joins the current line. Otherwise the current line is
                // emitted as a non-final line, and the group starts the next one with its width as
                // the used width. Example: maxLineWidth 100, wordWidth 70 and a group of 40 give
                // 110, so the line of width 70 is emitted and the new line starts at 40.
                if (wordWidth + bufferWidth <= maxLineWidth) {
                    textLine.addAll(lineWordBuffer)
                    wordWidth += bufferWidth
                } else {
                    textLines += TextParagraph(
                        textLine,
                        firstLine,
                        false,
                        startLineIndex,
                        paragraphIndex,
                        wordWidth
                    )
                    textLine = ArrayList()
                    textLine.addAll(lineWordBuffer)
                    wordWidth = bufferWidth
                    startLineIndex = startWordIndex
                    firstLine = false
                }
                lineWordBuffer.clear()

                // lineEnd closes the line as the last line of its paragraph. paragraphIndex
                // advances after use, so the next paragraph's lines share the next number.
                if (word.lineEnd) {
                    textLines += TextParagraph(
                        textLine,
                        firstLine,
                        true,
                        startLineIndex,
                        paragraphIndex++,
                        wordWidth
                    )
                    textLine = ArrayList()
                    startLineIndex = startWordIndex
                    firstLine = false
                }

                // Cleared after each flushed group, so bufferWidth only spans runs still held for
                // gluing.
                bufferWidth = 0f
            }
        }

        return textLines
    }


    /**
     * Gives every line a running lineNumber and a top and bottom within its page. The first page
     * starts below the title block when titleLinesCount is positive. Usable height is the page
     * height minus a header band (twice marginTop, plus marginTopExtra, plus one secondary-paint
     * line) and a footer band (twice marginBottom plus one secondary line). Lines are placed
     * lineSpacing apart, with paragraphSpacing added after a paragraph's last line.
     */
    fun paginate(
        titleLinesCount: Int,
        textLines: ArrayList<TextParagraph>
    ): ArrayList<BookPage> {
        val lineHeight = paints.lineHeight()
        var pos = if (titleLinesCount == 0) 0f else {
            val metrics = (paints.textIndentPaint as TextPaint).fontMetrics
            // Title offset is the title line count times the indent paint's ascent-to-descent
            // height, plus the header margins; 2 lines of 40 with margins 20 and 10 give 110.
            titleLinesCount * (abs(metrics.ascent - metrics.descent)) + config.headerMarginTop + config.headerMarginBottom
        }

        val headSecondLineYOffset = 2 * config.marginTop + config.marginTopExtra
        val headSecondLineHeight =
            paints.textSecondaryPaint.fontMetrics.let { abs(it.ascent - it.descent) }
        val headerBottomLineYOffset = config.marginBottom * 2
        val headerBottomLineHeight =
            paints.textSecondaryPaint.fontMetrics.let { abs(it.ascent - it.descent) }
        val textHeightPoint =
            this.height - (headSecondLineYOffset + headSecondLineHeight) - (headerBottomLineYOffset + headerBottomLineHeight)

        val lineSpacing = config.lineSpaceExtra.toFloat()
        val paragraphSpacing = config.paragraphSpaceExtra.toFloat()
        var pageLineBuffer = ArrayList<TextParagraph>()
        val pages = ArrayList<BookPage>()

        textLines.forEachIndexed { number, line ->
            line.lineNumber = number
            // Spacing is added after a line is placed, so the spacing after this line never counts
            // toward the overflow test.
            val bottom = pos + lineHeight
            // A line taller than a whole page still gets a page of its own.
            if (bottom > textHeightPoint && pageLineBuffer.isNotEmpty()) {
                // height is the space left unused on the closing page, and contentHeight is the
                // running position including trailing spacing.
                pages += BookPage(
                    pageIndex = pages.size,
                    lines = pageLineBuffer,
                    start = pageLineBuffer.first().startIndex,
                    height = textHeightPoint - pos,
                    contentHeight = pos
                )
                // The overflowing line opens the new page at zero, so the title offset only
                // applies to the first page.
                pageLineBuffer = arrayListOf(line.apply {
                    top = 0f
                    this.bottom = lineHeight
                })
                pos = if (line.endsParagraph) { // 段落末行额外加段间距
                    paragraphSpacing + lineSpacing + lineHeight
                } else {
                    lineSpacing + lineHeight
                }
            } else {
                line.top = pos
                line.bottom = bottom
                pageLineBuffer.add(line)
                pos = bottom + if (line.endsParagraph) { // 段落末行额外加段间距
                    paragraphSpacing + lineSpacing
                } else {
                    lineSpacing
                }
            }
        }

        // Flushes the last partial page; empty input yields no pages.
        if (pageLineBuffer.isNotEmpty()) {
            pages += BookPage(
                pageIndex = pages.size,
                lines = pageLineBuffer,
                start = pageLineBuffer.first().startIndex,
                height = textHeightPoint - pos,
                contentHeight = pos
            )
        }

        return pages
    }


    /**
     * Recomputed on each read, so margin changes apply without calling applyConfig.
     */
    val contentWidth: Float
        get() = width - config.marginStart - config.marginEnd


    /**
     * Draws the runs from x zero on one baseline. When justify is on and the line does not end a
     * paragraph, the slack between contentWidth and the line width is shared evenly among runs
     * flagged space, with one space width kept back for a trailing hyphen. Example: contentWidth
     * 300, line width 280 and 4 space runs give 5 extra after each.
     */
    fun drawLine(canvas: Canvas, lineText: String, line: TextParagraph) {
        val paint = paints.textPrimaryPaint as TextPaint
        val x = 0f
        val isIndent = config.indent

        // 是否展示缩进
        val computedIndentWidth = if (isIndent) indentWidth else 0f
        val contentWidth = contentWidth
        val justify = config.justify
        if (line.words.isEmpty()) {
            return
        }
        val last = line.words.last()
        val isLineEnd = line.endsParagraph
        val extra = if (!isLineEnd && justify) {
            val count = line.words.count { it.space }
            var x = if (last.hyphen) {
                contentWidth - ReaderUtils.spaceWidth
            } else {
                contentWidth
            } - line.width
            x / count
        } else 0f

        // ascent() is negative on Android, so abs turns it into the distance from the line top to
        // the baseline.
        val baseline = line.top + abs(paint.ascent())
        var offsetX = x
        line.words.forEach { word ->
            if (word.indent) {
                offsetX += computedIndentWidth
            }
            canvas.drawText(word.text, 0, word.length, offsetX, baseline, paint)
            offsetX += if (word.space) {
                word.width + extra
            } else {
                word.width
            }
        }

        // breakWords flags every segment of a split word except the last as hyphen, so a line
        // ending inside a word gets a dash.
        if (last.hyphen) {
            canvas.drawText("-", offsetX, baseline, paint)
        }
    }

    companion object {

        @JvmStatic
        fun breakWords(text: String, lang: String, segment: Boolean): ArrayList<TextRun> {
            if (lang == "th") {
                return ReaderUtils.segmentWords(text)
            }
            val length = text.length
            val wordBreaks = ByteArray(length)
            Unibreak.setWordBreaks(text, lang, wordBreaks)
            val lineBreaks = ByteArray(text.length)
            Unibreak.setLineBreakString(text, lang, lineBreaks)
            val words = ArrayList<TextRun>()
            var start = 0
            var indent = true
            for (index in 0 until length) {
                val wordBreak = wordBreaks[index].toInt()
                val lineBreak = lineBreaks[index].toInt()
                // line break code 0 or 4 ends the line, 1 allows a break; word break code 0 ends a word
                val lineEnd = lineBreak == 0 || lineBreak == 4
                // space marks runs after which justification in drawLine may add width.
                val space = wordBreak == 0 || lineBreak == 1
                if (segment) {
                    val segmenter = UrlValidator.scriptForLanguage(lang)?.let { WordSegmenter.forScript(it) }
                    if (wordBreak == 0 || lineEnd) {
                        val breakable = lineBreak == 1 || lineEnd
                        val sequence = if (lineEnd) {
                            text.subSequence(start, index + 1).trim('\n', '\r')
                        } else {
                            text.subSequence(start, index + 1)
                        }
                        // Without a segmenter, or for blank text, each cut becomes a single run
                        // with the same flags as the plain branch below.
                        val parts: List<CharSequence> = if (segmenter != null && !sequence.isBlank()) {
                            segmenter.segment(sequence.toString())
                        } else {
                            listOf(sequence)
                        }
                        // Pieces before the last may end a line and carry hyphen; only the last
                        // keeps the cut's lineEnd, breakable and space flags, and only the first
                        // keeps indent.
                        for (part in parts.indices) {
                            val last = part == parts.size - 1
                            val wordText = parts[part]
                            val wordLength = wordText.length
                            words.add(
                                TextRun(
                                    start,
                                    wordLength,
                                    indent,
                                    if (last) lineEnd else false,
                                    if (last) breakable else true,
                                    if (last) space else false,
                                    !last,
                                    wordText
                                )
                            )
                            // start advances by each piece's length, so each piece records its own
                            // offset.
                            start += wordLength
                            indent = false
                        }
                        // The next run is indented only after a line end.
                        indent = lineEnd
                        // As below, start jumps past the trimmed line end.
                        start = index + 1
                    }
                } else if (wordBreak == 0 || lineEnd) {
                    val breakable = lineBreak == 1 || lineEnd
                    val sequence = if (lineEnd) {
                        text.subSequence(start, index + 1).trim('\n', '\r')
                    } else {
                        text.subSequence(start, index + 1)
                    }
                    words.add(TextRun(start, sequence.length, indent, lineEnd, breakable, space, false, sequence))
                    // start moves past the whole cut even when trimming shortened the run, so
                    // later offsets stay aligned with text.
                    start = index + 1
                    indent = lineEnd
                }
            }
            return words
        }
    }
}
