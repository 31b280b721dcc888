/*
 * Arranges children in wrapping rows. onMeasure walks the visible children to find the widest row
 * and the summed row heights, up to maxRows. onLayout repeats the same walk to place the children,
 * and collapses any child past the last row to zero size. Margins count toward each child's space,
 * so each child needs MarginLayoutParams, which the generate methods supply.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.ui.widget.FlowItemListener

/**
 * Lays its children out left to right, wrapping to a new row when one does not fit. A click on a
 * child goes to the item click listener with the child's index.
 */
open class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private var itemClickListener: FlowItemListener? = null

    /** Rows to lay out at most; children past them are not shown. */
    protected open val maxRows: Int = Int.MAX_VALUE

    fun setItemClickListener(listener: FlowItemListener?) {
        itemClickListener = listener
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { view ->
            itemClickListener?.onFlowItemClick(this, view, indexOfChild(view))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This is the row width available inside the padding. In UNSPECIFIED mode this size is no
        // limit, so rows never wrap.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var rowWidth = 0
        var rowHeight = 0
        var rows = 1
        var usedWidth = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val w = child.measuredWidth + margins(child).let { it.leftMargin + it.rightMargin }
            val h = child.measuredHeight + margins(child).let { it.topMargin + it.bottomMargin }
            // A child wraps only when the row already holds something, so a child wider than
            // maxWidth still gets a row to itself. Example: with maxWidth 300 and a row at 250, a
            // child with w 80 starts a new row.
            if (!unbounded && rowWidth > 0 && rowWidth + w > maxWidth) {
                // At the row limit, measuring stops, and later children are neither measured nor
                // counted.
                if (rows == maxRows) break
                height += rowHeight
                rows++
                rowWidth = 0
                rowHeight = 0
            }
            rowWidth += w
            rowHeight = maxOf(rowHeight, h)
            usedWidth = maxOf(usedWidth, rowWidth)
        }
        // The last row's height is added here, because the loop adds a row's height only when the
        // next row begins.
        height += rowHeight
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // x starts at paddingLeft, so the right edge is also measured from the layout's left.
        val maxWidth = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        var rows = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = margins(child)
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            if (x > paddingLeft && x + w > maxWidth) {
                rows++
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            // Children past maxRows are laid out at zero size. The loop goes on so that each of
            // them is collapsed.
            if (rows > maxRows) {
                child.layout(0, 0, 0, 0)
                continue
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                x + lp.leftMargin + child.measuredWidth, y + lp.topMargin + child.measuredHeight)
            x += w
            rowHeight = maxOf(rowHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
    }

    private fun margins(child: View) = child.layoutParams as MarginLayoutParams

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
