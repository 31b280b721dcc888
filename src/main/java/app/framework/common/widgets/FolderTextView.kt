/*
 * Folds long text to foldLine lines ending in "... " plus unFoldText, or, when mIsFold is true,
 * shows the whole text, optionally followed by foldText. fullText holds the unfolded original.
 * onDraw rebuilds the shown text once per change, guarded by drawn, using computeFoldedText, a
 * binary search over StaticLayout line counts. onMeasure trims the height to foldLine lines while
 * folded. setExpand switches mode and forces both steps to rerun. updatingText marks a text change
 * that comes from onDraw, so setText keeps the original in fullText.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AlignmentSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tibok.app.R.styleable as WidgetStyleables
import com.tibok.app.R

/**
 * TextView that folds its text to [foldLine] lines followed by [unFoldText],
 * and can append [foldText] when expanded.
 */
class FolderTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    /**
     * True shows the whole text (setExpand(true) sets it), false shows the folded text; onMeasure
     * and onDraw both branch on it.
     */
    var mIsFold = false
    /**
     * Set after every onDraw; while true, onDraw leaves the text as it is. setText from outside
     * and setExpand clear it, so the next draw rebuilds.
     */
    internal var drawn = false
    private var updatingText = false
    var fullText: String? = null
        private set

    private var lineSpacingExtra = 0f
    private var touchDisabled = false
    private var lineSpacingMultiplier = 1.2f

    var foldText: String? = null
        set(value) {
            field = value
            super.invalidate()
        }
    var foldLine = 0
        set(value) {
            field = value
            super.invalidate()
        }
    var unFoldText: String? = null
        set(value) {
            field = value
            super.invalidate()
        }
    var tailColor: Int = 0
        set(value) {
            field = value
            super.invalidate()
        }

    /**
     * One span instance is laid over the whole text in both the folded and the expanded form.
     */
    private val foldSpan = ExpandToggleSpan(this)

    var canFoldAgain: Boolean = false
        set(value) {
            field = value
            super.invalidate()
        }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            WidgetStyleables.FolderTextView
        )
        foldText = typedArray.getString(R.styleable.FolderTextView_foldText) ?: "　"
        unFoldText = typedArray.getString(R.styleable.FolderTextView_unFoldText) ?: "　"
        foldLine = typedArray.getInt(R.styleable.FolderTextView_foldLine, 2)
        // Values below 1 are rejected because the folding code reads getLineEnd(foldLine - 1).
        if (foldLine < 1) {
            throw RuntimeException("foldLine must not less than 1")
        }
        tailColor = typedArray.getColor(
            R.styleable.FolderTextView_tailColor,
            Color.GRAY
        )
        canFoldAgain = typedArray.getBoolean(R.styleable.FolderTextView_canFoldAgain, true)
        typedArray.recycle()
    }

    private fun setDrawableLeft(resId: Int) {
        ContextCompat.getDrawable(context, resId)?.apply {
            bounds = Rect(0, 0, minimumWidth, minimumHeight)
        }.also {
            setCompoundDrawables(it, null, null, null)
        }
    }

    // 0: the cut text plus the tail fills exactly foldLine lines, 1: too long, -1: too short
    private fun compareFoldLine(bound: Int, text: String?): Int {
        val substring = text!!.substring(0, bound) + "... " + unFoldText
        val layout = buildLayout(substring)
        // Probe with one extra character: if it spills onto line foldLine + 1, the candidate fills
        // the last allowed line as far as it can, which is the 0 case.
        val layout2 = buildLayout("${substring}A")
        val lineCount = layout!!.lineCount
        val lineCount2 = layout2!!.lineCount
        if (lineCount == foldLine && lineCount2 == foldLine + 1) {
            return 0
        }
        return if (lineCount > foldLine)
            1
        else
            -1
    }

    private fun needsFold(): Boolean {
        val layout = buildLayout(fullText)
        // A null layout (no content width yet) counts as 0 lines, so the text is not treated as
        // foldable.
        return (layout?.lineCount?: 0) > foldLine
    }

    private fun buildLayout(text: String?): StaticLayout? {
        // Content width; it is 0 until the view is measured, and then null is returned.
        return if (measuredWidth - paddingLeft - paddingRight > 0) {
            StaticLayout(
                text,
                paint,
                measuredWidth - paddingLeft - paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                true
            )
        } else {
            null
        }
    }

    private fun computeFoldedText(fullText: String?): String {
        var lower = 0
        // Binary search over the cut length, e.g. length 201: upper 200, first pos 100; too long
        // gives upper 99 and pos 49, too short gives lower 101 and pos 150. It stops at an exact
        // fit or when the range closes.
        var upper = fullText!!.length - 1
        var pos: Int
        var result: Int
        result = compareFoldLine(
            (upper / 2).also { pos = it }, fullText
        )
        while (result != 0 && upper > lower) {
            if (result > 0) {
                upper = pos - 1
            } else if (result < 0) {
                lower = pos + 1
            }
            pos = (lower + upper) / 2
            result = compareFoldLine(pos, fullText)
        }
        return if (result == 0)
                fullText.substring(0, pos) + "... " + unFoldText
        else {
            // No exact fit was found, so lay out the whole text with the tail to decide between
            // returning it as is and cutting it shorter.
            val substring = fullText + "... " + unFoldText
            buildLayout(substring)!!.let {
                if (it.lineCount > foldLine) {
                    // Character end of the last allowed line. It is clamped because this layout
                    // also holds the tail, whose characters lie past fullText.
                    var bound= it.getLineEnd(foldLine - 1)
                    if (fullText.length < bound) {
                        bound = fullText.length
                    }
                    if (bound <= 1)
                        return "... $unFoldText"
                    // bound is at most the text length, so each recursive call gets strictly
                    // shorter text, which ends the recursion; a bound of 1 or less yields the tail
                    // alone.
                    return computeFoldedText(fullText.substring(0, bound - 1))
                }
                // The text plus tail fits in foldLine lines, so it is returned whole, still with
                // the tail.
                return substring
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!drawn) {
            // Text that fits in foldLine lines is shown plain, with no span and no tail.
            if (buildLayout(fullText)!!.lineCount <= foldLine) {
                setText(fullText)
            } else {
                var spannableString: SpannableString = SpannableString(fullText)
                if (mIsFold) {
                    // When expanded and canFoldAgain is false, spannableString stays the plain
                    // full text with no span.
                    if (canFoldAgain) {
                        // append fold text
                        val text = fullText + foldText
                        // Index where the appended foldText starts; its first character gets
                        // opposite alignment below.
                        val foldStart = text.length - foldText!!.length
                        val foldEnd = text.length
                        ContextCompat.getDrawable(context, R.drawable.ic_pop_triangle_arrow)?.apply {
                            bounds = Rect(0, 0, minimumWidth, minimumHeight)
                        }.also {
                            spannableString = SpannableString(text)
                            spannableString.setSpan(
                                AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                                foldStart,
                                foldStart + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                foldSpan,
                                0,
                                foldEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } else {
                    System.currentTimeMillis()
                    val foldedText = computeFoldedText(fullText)
                    System.currentTimeMillis()
                    val expandEnd = foldedText.length
                    ContextCompat.getDrawable(context, R.drawable.ic_detail_expand)?.apply {
                        bounds = Rect(0, 0, minimumWidth, minimumHeight)
                    }.also {
                        spannableString = SpannableString(foldedText)
                        spannableString.setSpan(
                            foldSpan,
                            0,
                            expandEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // Must come before setText, so the override keeps fullText as the original instead
                // of the folded or extended copy.
                updatingText = true
                setText(spannableString)
                // Lets taps on the text reach clickable spans set in it.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        super.onDraw(canvas)
        // Set after drawing; updatingText is reset so later outside setText calls store new text
        // again.
        drawn = true
        updatingText = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (!mIsFold) {
            // while folded, the height covers only the first foldLine lines
            val offset: Int
            val textLayout: Layout? = layout
            // Only trims when the current layout has more lines than foldLine; otherwise super's
            // measured height stands.
            if (textLayout != null && foldLine < textLayout.lineCount) {
                offset = textLayout.getLineEnd(foldLine - 1)
                if (offset > 0) {
                    // Measured with the same paint and spacing as buildLayout uses; a null layout
                    // keeps super's height.
                    buildLayout(text.subSequence(0, offset).toString())?.let {
                        setMeasuredDimension(
                            measuredWidth,
                            it.height + paddingTop + paddingBottom
                        )
                    }
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While touch is disabled the event is not handed to super and false is returned.
        return !touchDisabled && super.onTouchEvent(event)
    }

    /**
     * Copies are kept because buildLayout must measure with the same spacing the view draws with.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        this.lineSpacingExtra = add
        this.lineSpacingMultiplier = mult
        super.setLineSpacing(add, mult)
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // An outside call (updatingText false), or any call before text exists, stores the new
        // original and forces a rebuild on the next draw.
        if (TextUtils.isEmpty(fullText) || !updatingText) {
            this.drawn = false
            this.fullText = text.toString()
        }
        super.setText(text, type)
    }

    /**
     * Passing true shows the full text. requestLayout reruns onMeasure's height trim and drawn =
     * false reruns the text rebuild.
     */
    fun setExpand(expand: Boolean) {
        this.mIsFold = expand
        this.drawn = false
        requestLayout()
        invalidate()
    }

    fun setFoldListener(listener: Any?) {
    }

    fun setDisableTouche(disable: Boolean) {
        this.touchDisabled = disable
    }

    /** Whether the text is longer than its folded lines and is shown folded (can be opened). */
    fun isExpandable(): Boolean = !mIsFold && needsFold()
}
