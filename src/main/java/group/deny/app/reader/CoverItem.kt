package group.deny.app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import bb.Book
import com.tibok.app.R
import g3.CoverPaths
import ac.TextLine
import wf.Dimens
import zb.ReaderLayout
import kotlin.math.abs

class CoverItem(
    private val book: Book,
    index: Int,
    private val context: Context
) {
    private val textPaint = TextPaint()
    private val copyrightText: String = context.getString(R.string.copyright_reader)
    private val ageWarningOne: String = context.getString(R.string.age_warning_one)
    private val ageWarningTwo: String = context.getString(R.string.age_warning_two)
    /**
     * Icon chosen from the book's age rating. It may be null, in which case the warning text is
     * still drawn but without an icon.
     */
    private val coverDrawable: Drawable? = ContextCompat.getDrawable(context, CoverPaths.ageRatingIcon(book.ageRating))
    private val backgroundImage by lazy {
        ContextCompat.getDrawable(context, R.drawable.reader_cover_bg_default)!!
    }
    private val nightBackgroundImage by lazy {
        ContextCompat.getDrawable(context, R.drawable.reader_cover_bg_night)!!
    }

    private val emptyCover by lazy {
        ContextCompat.getDrawable(context, R.drawable.default_cover)!!
    }
    private val coverShader by lazy {
        ContextCompat.getDrawable(context, R.drawable.bg_shader_book_cover)!!
    }
    private val nightCoverShader by lazy {
        ContextCompat.getDrawable(context, R.drawable.bg_night_shader_book_cover)!!
    }
    /**
     * Filled by updateLayout and read by drawCover's title loop.
     */
    private val textLines: ArrayList<TextLine> = arrayListOf()
    /**
     * Reused for every draw: the target bitmap is attached at the start of drawCover and detached
     * at the end.
     */
    private val canvas = Canvas()
    private val textBounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun drawCover(
        background: Drawable,
        bitmap: Bitmap, coverBitmap: Bitmap?,
        layout: ReaderLayout
    ) {
        val w = layout.width
        val h = layout.height
        // Cover box is 0.4w wide and 4:3 tall, starting at 17.2% of the height. For w=1080 and
        // h=1920: topPadding=330.24, cover height=576, and coverY=330.24+576+25*180/61≈980. The
        // shadow band spans x 280..799 and y 800..980, so it is w/6 tall and ends below the
        // cover's bottom.
        val topPadding = 0.172f * h
        // 画 Cover
        val coverY = topPadding + 0.4 * w * 4.0 / 3 + 25 * (0.5 * w / 3) / 61
        canvas.setBitmap(bitmap)
        background.draw(canvas)
        if (layout.config.isNightMode()) {
            nightBackgroundImage.draw(canvas)
            nightCoverShader.setBounds(
                (0.26 * w).toInt(),
                (coverY - 0.5 * w / 3).toInt(),
                (0.74 * w).toInt(),
                coverY.toInt()
            )
            nightCoverShader.draw(canvas)
        } else {
            backgroundImage.draw(canvas)
            coverShader.setBounds(
                (0.26 * w).toInt(),
                (coverY - 0.5 * w / 3).toInt(),
                (0.74 * w).toInt(),
                coverY.toInt()
            )
            coverShader.draw(canvas)
        }
        if (coverBitmap != null) {
            // The bitmap is drawn at its own pixel size, unscaled. It lines up with the
            // placeholder's 0.4w by 0.533w box only if it already has that size.
            canvas.drawBitmap(coverBitmap, w * 0.3f, topPadding, null)
        } else {
            emptyCover.setBounds(
                (0.30 * w).toInt(),
                topPadding.toInt(),
                (0.70 * w).toInt(),
                (topPadding + 0.4 * w * 4.0 / 3).toInt()
            )
            emptyCover.draw(canvas)
        }
        // 画书名
        val style = layout.textStyle
        textPaint.set(style.titlePaint)
        textPaint.textSize = Dimens.spToPx(24f).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        // The first title baseline is 20dp below the cover bottom. The loop advances it by
        // lineHeight per line, so afterwards textY is one line below the last title line, and the
        // badge is positioned from there.
        var textY = w * 0.4f * 4 / 3 + Dimens.dpToPx(20f) + topPadding
        for (line in textLines) {
            val textX = (w - line.width) / 2
            layout.drawLine(canvas, book.name, line, textX, textY)
            textY += style.lineHeight()
        }
        paint.textSize = Dimens.spToPx(14f).toFloat()
        paint.color = ContextCompat.getColor(
            context,
            if (layout.config.isNightMode()) R.color.color_99fff else R.color.color_22162E
        )
        // 画标签
        if (book.badgeType == 1 && book.badgeCount > 0 && book.badgeText.isNotEmpty()) {
            paint.getTextBounds(book.badgeText, 0, book.badgeText.length, textBounds)
            canvas.drawText(
                book.badgeText, (w - textBounds.width()) / 2,
                Dimens.dpToPx(8f) + textBounds.height() + textY, paint
            )
        }
        // 画年龄提示或版权信息
        textPaint.isFakeBoldText = false
        paint.textSize = Dimens.spToPx(9f).toFloat()
        val fontMetrics = paint.fontMetricsInt
        // Full line height at 9sp. Each stacked warning line is placed this height plus 1.5dp
        // above the one below it.
        val textHeight = fontMetrics.bottom - fontMetrics.top
        if (book.ageRating.isNotEmpty() && !book.ageRating.isBlank()) {
            paint.color = ContextCompat.getColor(
                context,
                if (layout.config.isNightMode()) R.color.color_4dfff else R.color.color_4d000
            )
            var mAgeWarningTwoSub1 = ""
            var mAgeWarningTwoSub2 = ""
            // Splits the first warning at its first newline. The second piece keeps any later
            // newlines. If the newline is first or last, one piece is empty, and the two-line
            // branch below draws ageWarningOne whole instead.
            if (ageWarningOne.contains("\n")) {
                mAgeWarningTwoSub1 = ageWarningOne.substring(0, ageWarningOne.indexOf("\n"))
                mAgeWarningTwoSub2 = ageWarningOne.substring(
                    ageWarningOne.indexOf("\n") + 1,
                    ageWarningOne.length
                )
            }
            "mAgeWarningTwoSub1:" + mAgeWarningTwoSub1
            "mAgeWarningTwoSub2:" + mAgeWarningTwoSub2
            "mAgeWarningTwoSub:" + ageWarningTwo
            if (mAgeWarningTwoSub1.isNotEmpty() && mAgeWarningTwoSub2.isNotEmpty()) {
                // Baseline of the bottom line, which is ageWarningTwo, lifted by five footer
                // margins and two content paddings. The split pieces are drawn one and two steps
                // above it.
                val textY = h - textHeight - layout.config.footerMargin() * 5 - layout.config.contentPadding() * 2
                // draw last line
                paint.getTextBounds(ageWarningTwo, 0, ageWarningTwo.length, textBounds)
                canvas.drawText(
                    ageWarningTwo, 0, ageWarningTwo.length,
                    (w - textBounds.width()) / 2f, textY, paint
                )
                // draw first line
                paint.getTextBounds(mAgeWarningTwoSub1, 0, mAgeWarningTwoSub1.length, textBounds)
                canvas.drawText(
                    mAgeWarningTwoSub1, 0, mAgeWarningTwoSub1.length,
                    (w - textBounds.width()) / 2f, (textY - (Dimens.dpToPx(1.5f) + textHeight)
                            - (Dimens.dpToPx(1.5f) + textHeight)), paint
                )
                // draw second line
                paint.getTextBounds(mAgeWarningTwoSub2, 0, mAgeWarningTwoSub2.length, textBounds)
                canvas.drawText(
                    mAgeWarningTwoSub2, 0, mAgeWarningTwoSub2.length,
                    (w - textBounds.width()) / 2f,
                    (textY - (Dimens.dpToPx(1.5f) + textHeight)), paint
                )

                if (coverDrawable != null) {
                    val centerX = (w - coverDrawable.intrinsicWidth) / 2f
                    // The icon's bottom edge sits three line steps plus 2dp above the bottom
                    // baseline. That is one step above the top line's baseline, which keeps the
                    // icon clear of that text.
                    val bottomY = (textY - (textHeight + Dimens.dpToPx(1.5f)) * 3f - Dimens.dpToPx(2f))
                    coverDrawable.setBounds(
                        centerX.toInt(),
                        (bottomY - coverDrawable.intrinsicHeight).toInt(),
                        (centerX + coverDrawable.intrinsicWidth).toInt(),
                        bottomY.toInt()
                    )
                    // Partial alpha dims the icon against the night background.
                    coverDrawable.alpha = if (layout.config.isNightMode()) 150 else 255
                    coverDrawable.draw(canvas)
                }
            } else {
                // Two-line layout: ageWarningTwo at the bottom and the unsplit ageWarningOne one
                // step above it. The icon therefore moves down to two steps above the baseline.
                val textY = h - textHeight - layout.config.footerMargin() * 5 - layout.config.contentPadding() * 2
                // draw second line
                paint.getTextBounds(ageWarningTwo, 0, ageWarningTwo.length, textBounds)
                canvas.drawText(
                    ageWarningTwo, 0, ageWarningTwo.length,
                    (w - textBounds.width()) / 2f, textY, paint
                )
                // draw first line
                paint.getTextBounds(ageWarningOne, 0, ageWarningOne.length, textBounds)
                canvas.drawText(
                    ageWarningOne, 0, ageWarningOne.length,
                    (w - textBounds.width()) / 2f, (textY - (Dimens.dpToPx(1.5f) + textHeight)), paint
                )

                if (coverDrawable != null) {
                    val centerX = (w - coverDrawable.intrinsicWidth) / 2f
                    val bottomY = (textY - (textHeight + Dimens.dpToPx(1.5f)) * 2f - Dimens.dpToPx(2f))
                    coverDrawable.setBounds(
                        centerX.toInt(),
                        (bottomY - coverDrawable.intrinsicHeight).toInt(),
                        (centerX + coverDrawable.intrinsicWidth).toInt(),
                        bottomY.toInt()
                    )
                    coverDrawable.alpha = if (layout.config.isNightMode()) 150 else 255
                    coverDrawable.draw(canvas)
                }
            }
        } else {
            // Copies footerPaint into the shared drawPaint and centres it, which changes
            // drawPaint's state for later users. Adding |ascent| to the baseline puts the top of
            // the text near textY.
            val textY = h - textHeight - layout.config.footerMargin()
            style.drawPaint.set(style.footerPaint)
            style.drawPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(
                copyrightText, w / 2, textY + abs(style.footerPaint.ascent()),
                style.drawPaint
            )
        }

        // Detaching the bitmap stops the reused canvas from keeping a reference to it between
        // calls.
        canvas.setBitmap(null)
    }

    /**
     * Must be called again whenever the page size or config changes, before the next drawCover.
     */
    fun updateLayout(width: Int, height: Int, layout: ReaderLayout) {
        // Both backgrounds share one inset: contentMargin on the left, three margins on top, and
        // one padding on the right and two on the bottom. For width 1080 and height 1920 with
        // margin 40 and padding 20, that gives bounds (40,120)-(1060,1880).
        backgroundImage
            .setBounds(
                layout.config.contentMargin(), layout.config.contentMargin() * 3,
                width - layout.config.contentPadding(), height - layout.config.contentPadding() * 2
            )
        nightBackgroundImage
            .setBounds(
                layout.config.contentMargin(), layout.config.contentMargin() * 3,
                width - layout.config.contentPadding(), height - layout.config.contentPadding() * 2
            )

        // Title wrap width is the page width minus margin and padding on both sides. With the
        // numbers above, 1080-2*(40+20)=960.
        val textLayout = layout.breakLines(
            book.name,
            width - (layout.config.contentMargin() + layout.config.contentPadding()) * 2f,
        )
        // Clearing first makes repeated calls replace the title lines instead of appending to
        // them.
        textLines.clear()
        textLines.addAll(textLayout)
    }
}
