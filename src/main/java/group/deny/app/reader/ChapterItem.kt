/*
 * Holds one chapter's text and turns it into pages. splitWords records the text length and fills
 * the word list, paginate measures and wraps those words into lines and pages, and the drawing
 * methods paint one page into a bitmap the caller supplies. State is shared through the words,
 * lines and pages lists plus pageIndex and charOffset, which the navigation methods keep in step
 * so a reading position survives a re-layout. Call splitWords before paginate, and call paginate
 * before any drawing or navigation call, because those index straight into pages.
 */
package group.deny.app.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.framework.common.ui.bookdetail.ReaderPageHost
import app.framework.common.ui.reader.ChapterLockDrawable
import com.google.android.play.core.assetpacks.v0_2
import drawables.BatteryDrawable
import drawables.CommentCountDrawable
import drawables.DottedLineDrawable
import drawables.SelectedParagraphDrawable
import linebreak.TextBreaker
import pagination.Page
import pagination.TextLine
import pagination.Word
import typesetting.ReaderLayout
import units.Dimens
import util.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * Page 0 of pages is a cover when chapterIndex is 0 or hasHeader is set, and the footer counter
 * skips that cover only when hasHeader is true; isLocked replaces the body with a lock image and
 * suppresses bookmark ribbons.
 */
class ChapterItem(
  val chapterIndex: Int, val title: String, val content: String, barOffset: Int,
  val hasHeader: Boolean = false, var clickable: Boolean = true,
  val bookmarkPositions: MutableList<Int> = mutableListOf(), val isLocked: Boolean,
  val language: Int,
  val showStatusBar: Boolean = false
) {
  /**
   * Set by splitWords from contentText, so a blank chapter counts the fallback message's length;
   * seekToOffset uses it as the target for offset -1.
   */
  var textLength: Long = 0
  /**
   * Indexes pages, cover included; outside callers change it only through setPageIndex, which
   * range-checks and refreshes charOffset, or through seekToOffset.
   */
  var pageIndex: Int = 0
    private set
  /**
   * paginate re-seeks to this offset after building new pages, so the reader stays on the same
   * text even when page boundaries move.
   */
  var charOffset: Int = 0
  var drawListener: PageDrawer? = null

  var host: PageHost? = null
  val canvas = Canvas()

  private var laidOut = false
  /**
   * Text area width, used as the right edge of the highlight on lines that are not a paragraph's
   * last line.
   */
  private var contentWidth = 0f
  /**
   * One content line's height from ascent to descent, shared by click hit-testing, the selection
   * highlight and the vertical centring of the comment bubble.
   */
  private var textHeight = 0f
  /**
   * Rebuilt on every drawPageAt call with the bookmark offsets that fell on the drawn page.
   */
  private val drawnBookmarks = mutableSetOf<Int>()

  /**
   * Drawn beside the clock in the status area; updateBookmark sets its level and colour.
   */
  private val bookmarkDrawable = BatteryDrawable()
  private val words = arrayListOf<Word>()
  private val lines = arrayListOf<TextLine>()
  private val pages = arrayListOf<Page>()
  /**
   * Comment-bubble bounds keyed by paragraph index, filled the first time a bubble is drawn and
   * cleared by paginate because they depend on line positions.
   */
  val bookmarkRects = mutableMapOf<Int, Rect>()
  /**
   * Count handed to the bubble drawable, looked up by paragraph index plus one.
   */
  val bookmarkLevels = mutableMapOf<Int, Int>()

  /**
   * Paragraph index of the selected paragraph, or -1 for no selection.
   */
  internal var selectedIndex: Int = -1
  internal var lastSelected: Int = -1
  private val textBounds = Rect()
  private val pageNumberBounds = Rect()

  /**
   * Both drawables are created only on first use.
   */
  private val mDottedLineDrawable = lazy { DottedLineDrawable() }
  private val mSelectedParagraphDrawable = lazy { SelectedParagraphDrawable() }

  private val lockDrawable = ChapterLockDrawable()

  private var cachedText = ""

  /**
   * The body height given to breakPages is the layout height minus a top band (status text height
   * plus twice statusBarPadding plus topInset) and a bottom band (status text height plus twice
   * footerPadding); for a 2000 px layout with 40 px status text, 10 px padding, 60 px inset and 20
   * px footer padding that is 2000 - 120 - 80 = 1800 px.
   */
  fun paginate(layout: ReaderLayout) {
    // set content width & text height
    val padding = layout.config
    contentWidth = layout.width - padding.marginLeft() - padding.marginRight()
    // Ascent is negative and descent positive, so ascent -30 and descent 8 give abs(-38) = 38 px.
    textHeight = layout.style.contentPaint.fontMetrics.run { abs(ascent - descent) }

    // splits the content into word
    val text = contentText
    val words = this.words
    val indentEnabled = padding.isIndentEnabled()
    val lineWidth = layout.lineWidth()
    // The first-line indent reaches breakLines only when indenting is enabled in the config.
    val indentChars = if (indentEnabled) layout.indent else 0F
    TextBreaker.measureWords(text, words, layout.style.contentPaint)
    val lines = TextBreaker.breakLines(
      words, indentChars,
      lineWidth
    )

    // splits the header text into line
    val headerLines = layout.layoutHeader(title, null)
    // this.lines keeps only the header lines, which drawPageAt paints on the page whose index is
    // 0; the body lines are stored inside the pages.
    this.lines.clear()
    this.lines.addAll(headerLines)

    // wrap the page
    val headerRows = headerLines.size
    val lineHeight = layout.style.contentPaint.fontMetrics.run { abs(ascent - descent) }
    // Header rows times the header line height plus the header's top and bottom margins.
    val headerHeight =
      headerRows * layout.style.headerLineHeight() + padding.headerTopMargin() + padding.headerBottomMargin()
    val lineSplitter =
      TextBreaker.breakPages(
        headerHeight,
        layout.height - (layout.style.statusTextHeight() + (padding.statusBarPadding() * 2 + padding.topInset())) - (layout
          .style.statusTextHeight() + padding.footerPadding() * 2),
        lines, lineHeight, padding.lineSpacing(), padding.paragraphSpacing()
      )
    val result = arrayListOf<Page>()
    // The cover goes in front of the text pages, and drawPage passes it to drawListener instead of
    // drawing it here.
    if (chapterIndex == 0 || hasHeader) {
      result.add(Page.Cover())
    }
    result.addAll(lineSplitter)
    pages.clear()
    pages.addAll(result)
    // Cached bubble bounds are tied to the old line positions, so they are dropped.
    bookmarkRects.clear()

    // Points pageIndex at the page that holds the previous reading offset in the new layout.
    seekToOffset(charOffset.toLong())
    laidOut = true
  }

  /**
   * The language code selects the tag passed to TextBreaker: 17 splits into single characters, and
   * codes with no branch fall back to an empty tag.
   */
  fun splitWords(layout: ReaderLayout) {
    cachedText = contentText
    val content = cachedText
    textLength = content.length.toLong()

    words.clear()
    when (language) {
      17 -> {
        words.addAll(TextBreaker.splitChars(content, ""))
      }
      1, 2 -> {
        words.addAll(TextBreaker.splitWords(content, "zh"))
      }
      7 -> {
        words.addAll(TextBreaker.splitWords(content, "en"))
      }
      9 -> {
        words.addAll(TextBreaker.splitWords(content, "es"))
      }
      21 -> {
        words.addAll(TextBreaker.splitWords(content, "ru"))
      }
      else -> {
        words.addAll(TextBreaker.splitWords(content, ""))
      }
    }
  }

  /**
   * Takes the current page, clamped to the last index; a text page with showStatusBar goes through
   * the host's locked-page renderer, any other text page goes through drawPageAt, and a cover goes
   * to drawListener.
   */
  fun drawPage(
    mBookmarkDrawable: Drawable, commentBg: Drawable,
    background: Drawable, bitmap: Bitmap, layout: ReaderLayout, selected: Boolean
  ) {
    val page = pages[min(pageIndex, pages.size - 1)]
    if (page is Page.Text) {
      if (showStatusBar) {
        val host = host
        if (host != null) {
          val title = title
          val content = content
          // The host must be a ReaderPageHost whose pageView is a BookPageView2, or these casts
          // throw.
          val bookPageView2 = (host as ReaderPageHost).pageView as BookPageView2
          bookPageView2.lockedPageRenderer?.apply {
            pageCanvas.setBitmap(bitmap)

            background.draw(pageCanvas)

            // draw time and battery
            val offsetX = layout.config.marginLeft().toFloat()
            val offsetY = layout.config.statusBarPadding().toFloat() + layout.config.topInset()
            val currentTime = System.currentTimeMillis()
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            val cal = Calendar.getInstance()
            cal.timeInMillis = currentTime
            val time = sdf.format(cal.time)
            layout.drawStatusText(
              pageCanvas, time, offsetX, offsetY
            )
            val height = layout.style.statusTextHeight()
            var batteryWidth = Dimens.dp(20F)
            val barOffsetY = layout.config.statusBarPadding() + layout.config.topInset()
            val barHeight = 2
            // The battery is inset by bh at top and bottom; for example, 40 px status text and 24
            // px for 8dp give bh = 8, so the battery is 24 px tall.
            val bh = (height - Dimens.dp(8F)) / barHeight
            layout.style.statusPaint.getTextBounds(time, 0, time.length, timeBounds)
            // The battery starts 4dp to the right of the measured clock text.
            val left = timeBounds.width() + offsetX.toInt() + Dimens.dp(4F).toInt()
            batteryDrawable.setBounds(
              left, (barOffsetY + bh).toInt(),
              (left + batteryWidth).toInt(),
              (barOffsetY + height - bh).toInt()
            )

            // draw battery
            batteryDrawable.draw(pageCanvas)
            val fixOffset = offsetY + layout.config.headerTopMargin()

            // draw title
            pageCanvas.save()
            // font size: 22, bold
            pageCanvas.translate(offsetX, if (alignTop) fixOffset else layout.height / 2 - DisplayUtils.dpToPx(60))
            textPaint.textSize = Dimens.sp(22F)
            textPaint.color =
              if (layout.config.isNightMode()) layout.config.textColor() else Color.parseColor("#FF22162E")
            textPaint.isFakeBoldText = true
            val titleLayout = buildTextLayout(layout, title, true)
            // The body starts 20dp below the title in top-aligned mode, or at the vertical middle
            // otherwise.
            val startOffsetY = if (alignTop) {
              Dimens.dp(20F) + titleLayout.height + fixOffset
            } else {
              layout.height / 2
            }
            titleLayout.draw(pageCanvas)
            pageCanvas.restore()

            // draw body
            // font size: 15
            textPaint.textSize = Dimens.sp(15F)
            textPaint.isFakeBoldText = false
            // The body colour changes only in centred mode; in top-aligned mode it keeps the
            // title's colour.
            if (!alignTop) textPaint.color =
              if (layout.config.isNightMode()) layout.config.textColor() else Color.parseColor("#FF999999")
            var yScrollOffset = startOffsetY
            pageCanvas.save()
            pageCanvas.translate(offsetX, yScrollOffset)
            val bodyLayout =
              buildTextLayout(layout, content, !alignTop)
            // Advancing by the body height places the unlock drawable 30dp below the body,
            // reaching to the layout's bottom.
            yScrollOffset += bodyLayout.height
            bodyLayout.draw(pageCanvas)
            pageCanvas.restore()

            unlockDrawable?.apply {
              setBounds(
                0, DisplayUtils.dpToPx(30) + yScrollOffset.toInt(),
                layout.width.toInt(), layout.height.toInt()
              )
              draw(pageCanvas)
            }
          }
        }
      } else {
        drawPageAt(
          mBookmarkDrawable, commentBg, background, bitmap, pageIndex, layout, selected
        )
      }
    } else if (page is Page.Cover) {
      drawListener?.drawPage(bitmap, layout)
    }
  }

  /**
   * Draws text page pageNumber into thumbnail through the shared canvas, in this order:
   * background, bookmark ribbon, clock and battery, header, then either the lock image or the
   * lines, then the footer; the page at pageNumber must be a Page.Text or the cast throws.
   */
  fun drawPageAt(
    pageBackground: Drawable, bookmarkBackground: Drawable,
    background: Drawable, thumbnail: Bitmap, pageNumber: Int, layout: ReaderLayout,
    selected: Boolean
  ) {
    if (pageNumber >= pages.size) {
      seekToOffset(charOffset.toLong())
    }
    canvas.setBitmap(thumbnail)
    background.draw(canvas)

    val offsetX = layout.config.marginLeft().toFloat()
    val offsetY = layout.config.statusBarPadding().toFloat() + layout.config.topInset()
    val pagebreak = pages[pageNumber]
    pagebreak as Page.Text

    // draw bookmark if one falls on this page
    if (!isLocked) {
      drawnBookmarks.clear()
      for (bookmark in bookmarkPositions) {
        // This is the start of the next page, or of this page when it is the last one, and that
        // page must also be a text page.
        val nextOffset =
          (pages[min(pageNumber + 1, pages.size - 1)] as Page.Text).startOffset
        // A bookmark belongs to this page if it equals the start, or lies after it and before the
        // next page's start, with no upper bound on the last page; with starts 100 and 250,
        // offsets 100 and 249 match but 250 does not.
        if (bookmark == pagebreak.startOffset || bookmark > pagebreak.startOffset && (bookmark < nextOffset || pageNumber == pages.size - 1)) {
          if (pagebreak.lines.isEmpty()) continue
          pageBackground.draw(canvas)
          drawnBookmarks.add(bookmark)
        }
      }
    }

    // draw time and battery
    val currentTime = System.currentTimeMillis()
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val cal = Calendar.getInstance()
    cal.timeInMillis = currentTime
    val time = sdf.format(cal.time)
    layout.drawStatusText(canvas, time, offsetX, offsetY)
    val height = layout.style.statusTextHeight()
    val batteryWidth = Dimens.dp(20F)
    val barOffsetY = layout.config.statusBarPadding() + layout.config.topInset()
    val barHeight = 2
    val bh = (height - Dimens.dp(8F)) / barHeight
    layout.style.statusPaint.getTextBounds(time, 0, time.length, textBounds)
    val left = textBounds.width() + offsetX.toInt() + Dimens.dp(4F).toInt()

    bookmarkDrawable.setBounds(
      left, (barOffsetY + bh).toInt(),
      (left + batteryWidth).toInt(), (barOffsetY + height - bh).toInt()
    )

    // draw battery
    bookmarkDrawable.draw(canvas)

    // draw chapter header on the first page
    val yScrollOffset = layout.style.statusTextHeight() + layout.config.statusBarPadding() + offsetY
    canvas.save()
    canvas.translate(offsetX, yScrollOffset)
    // The title lines laid out by paginate appear only on the page whose index is 0.
    if (pagebreak.index == 0) {
      var y = layout.config.headerTopMargin()
      val xOffset = 0f
      val yOffset = layout.style.headerLineHeight()
      for (line in lines) {
        layout.drawHeaderLine(canvas, title, line, xOffset, y)
        y += yOffset
      }
    }

    // 显示lock图标
    if (isLocked) {
      val lockDrawable = lockDrawable
      // The lock image spans the content width and is centred vertically; the return skips the
      // lines and the footer.
      val lockWidth = layout.width - layout.config.marginRight() - layout.config.marginLeft()
      val lockHeight = lockDrawable.intrinsicHeight
      val startX = layout.config.marginLeft()
      val startY = (layout.height / 2 - lockHeight / 2).toInt()
      lockDrawable.setBounds(startX, startY, lockWidth.toInt() + startX, lockHeight + startY)
      lockDrawable.draw(canvas)
      return
    } else {
      for (line in pagebreak.lines) {
        // draw comment count bubble at paragraph end
        if (clickable && line.isParagraphEnd) {
          // A bubble appears only for a clickable chapter, at a paragraph's last line, and when a
          // count exists for that paragraph; its bounds are computed once and then reused from
          // bookmarkRects.
          bookmarkLevels[line.paragraphIndex + 1]?.let { lev ->
            val rect = bookmarkRects[line.paragraphIndex]
            if (rect == null) {
              val offset = DisplayUtils.dpToPx(4)
              val diameter = Dimens.dp(17F)
              val padding = (offset * 2).toFloat()
              val bubbleHeight = Dimens.dp(15F) + padding
              // With textHeight 40, 4dp offset = 8 px and 15dp = 30 px, the bubble is 46 px tall,
              // so startY = line.top - 3, and it sits just past the line's right end.
              val startX = (Dimens.dp(1F) + line.width - offset).toInt()
              // centre the bubble vertically on the line
              val startY = ((textHeight - bubbleHeight) / 2 + line.top).toInt()
              val tempRect = Rect(
                startX, startY,
                (startX + (diameter + padding)).toInt(), (startY + bubbleHeight).toInt()
              )
              bookmarkRects[line.paragraphIndex] = tempRect
              bookmarkBackground.run {
                setBounds(tempRect)
                (bookmarkBackground as CommentCountDrawable).apply {
                  copies = lev
                  invalidateSelf()
                }
                draw(canvas)
              }
            } else {
              bookmarkBackground.run {
                setBounds(rect)
                (bookmarkBackground as CommentCountDrawable).apply {
                  copies = lev
                  invalidateSelf()
                }
                draw(canvas)
              }
            }
          }
        }

        // highlight selected paragraph
        if (line.paragraphIndex == selectedIndex) {
          val left = 0f
          // The last line of a paragraph is highlighted only to its text width, other lines to the
          // full content width; the highlight grows by 2dp when selected is true.
          val right =
            if (line.isParagraphEnd) line.width + left else contentWidth
          val lineHeight = if (selected) {
            textHeight + Dimens.dp(2F)
          } else textHeight
          mSelectedParagraphDrawable.value.setBounds(
            left.toInt(), line.top.toInt(), right.toInt(),
            (line.top + lineHeight).toInt()
          )
          mSelectedParagraphDrawable.value.draw(canvas)
        }

        // draw line text
        v0_2.f(
          canvas, contentText, line, layout.lineWidth(),
          if (layout.config.isIndentEnabled()) layout.indent else 0F,
          layout.style.contentPaint, layout.config.isJustified()
        )
      }
    }
    canvas.restore()

    // draw title and page number in footer
    layout.drawStatusText(
      canvas, title, offsetX, layout.height - layout.config.footerPadding() - layout.style.statusTextHeight()
    )
    // With hasHeader the cover is left out of the count, so page 3 of 6 reads 3/5; otherwise it
    // reads 4/6.
    val text =
      (if (hasHeader) {
        "$pageNumber/${getPageCount() - 1}"
      } else {
        "${pageNumber + 1}/${getPageCount()}"
      })
    layout.style.statusPaint.getTextBounds(
      text,
      0,
      text.length,
      pageNumberBounds
    )
    // The counter is right-aligned by subtracting its measured width from the right margin edge.
    layout.drawStatusText(
      canvas, text,
      layout.width - layout.config.marginRight() -
          pageNumberBounds.width(), layout.height - layout.config.footerPadding() -
          layout.style.statusTextHeight()
    )
  }

  // binary search for the line whose vertical span contains y
  fun getClickLineIndex(pageBreak: Page.Text, y: Float): Int {
    return pageBreak.lines.binarySearch {
      if (it.top <= y && it.top + textHeight >= y) {
        0
      } else if (it.top > y) {
        1
      } else {
        -1
      }
    }
  }

  fun getPageCount(): Int {
    return pages.size
  }

  /**
   * Returns 0 for a text page and 1 for a cover.
   */
  fun getPageKind(): Int {
    val currentPage = pages[pageIndex]
    return when (currentPage is Page.Text) {
      true -> 0
      else -> 1
    }
  }

  /**
   * Blank content is swapped for a fixed message, so splitting, layout and offsets all work on
   * that string.
   */
  val contentText: String
    get() {
      return if (content.isBlank()) {
        "Content is empty, please report the error to us."
      } else {
        content
      }
    }

  /**
   * Joins only the selected paragraph's lines that lie on the current page; each slice runs from
   * line.start for the sum of its word lengths, so parts of the paragraph on other pages are left
   * out.
   */
  fun getSelectedText() = StringBuilder().apply {
    if (hasSelection()) {
      val pb = pages[pageIndex] as Page.Text
      for (line in pb.lines) {
        if (line.paragraphIndex == selectedIndex) {
          val length =
            line.words.sumBy { it.length }
          append(contentText.substring(line.start, line.start + length))
        }
      }
    }
  }.toString()

  fun hasNextPage() = (pages.size - 1 > pageIndex)
  fun hasPrevPage() = (pageIndex > 0)

  fun hasSelection() = selectedIndex >= 0

  /**
   * A cover page leaves charOffset unchanged.
   */
  private fun updateOffset() {
    val page = pages[pageIndex]
    if (page is Page.Cover) return
    page as Page.Text
    charOffset = page.startOffset
  }

  fun setPageIndex(index: Int) {
    // Out-of-range indices are ignored.
    if (index < 0 || index >= pages.size) return
    pageIndex = index
    updateOffset()
  }

  /**
   * -1 targets the end of the text, but charOffset stores the raw argument; the scan picks the
   * text page that starts exactly at pos, else the page before the first one starting past pos,
   * else the last page; with starts 0, 300 and 600, pos 450 selects the page starting at 300.
   */
  fun seekToOffset(offset: Long) {
    val pos = if (offset == -1L) {
      textLength
    } else offset
    charOffset = offset.toInt()

    for ((index, page) in pages.withIndex()) {
      if (page !is Page.Text) continue

      if (page.startOffset == pos.toInt()) {
        pageIndex = index
        break
      }
      if (page.startOffset > pos.toInt()) {
        pageIndex = index - 1
        break
      }
      if (index == pages.size - 1) {
        pageIndex = index
        break
      }
    }
  }

  // updates the level and color of the status bar battery
  fun updateBookmark(bookmark: Int, layout: ReaderLayout) {
    bookmarkDrawable.apply {
      bookmarkDrawable.setBatteryLevel(bookmark)
      bookmarkDrawable.paint.color = layout.config.batteryColor()
      invalidateSelf()
    }
  }

  /**
   * Callback that paints cover pages into the bitmap.
   */
  interface PageDrawer {
    fun drawPage(thumbnail: Bitmap, layout: ReaderLayout)
  }

  /**
   * drawPage requires the set host to be a ReaderPageHost.
   */
  interface PageHost
}
