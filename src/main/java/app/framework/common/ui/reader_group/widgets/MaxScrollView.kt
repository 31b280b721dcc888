/*
 * A ScrollView that caps its own measured height at a dimension from its styled attributes, so
 * taller content scrolls inside that cap.
 */
package app.framework.common.ui.reader_group.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.framework.common.R

class MaxScrollView constructor(
    context: Context,
    attrs: AttributeSet?
) : ScrollView(context, attrs) {

    private val maxHeight: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxScrollView)
        // Reads the styleable's first attribute, defaulting to 0; match_parent and wrap_content
        // come back negative, so these and 0 all leave the height uncapped.
        maxHeight = typedArray.getLayoutDimension(0, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeightSpec =
            if (maxHeight > 0) {
                // This replaces the parent's spec, e.g. maxHeight 300 with a parent offering 800
                // measures at most 300.
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            } else {
                heightMeasureSpec
            }
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }
}
