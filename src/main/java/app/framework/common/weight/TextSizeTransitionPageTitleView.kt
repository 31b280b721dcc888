/*
 * Pager title view that marks the selected title by scaling its text about the bottom center
 * rather than changing font size, optionally with fake bold. Two methods set the rest or peak
 * scale, and the other two interpolate between them by the progress fraction.
 */
package app.framework.common.weight

import android.content.Context

import kotlin.math.sqrt

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TextSizeTransitionPageTitleView(context: Context) : SimplePagerTitleView(context) {
    var normalTextSize = 12F
    var selectedTextSize = 12F
    var stressIfSelected = false

    override fun a(index: Int, totalCount: Int) {
        setTextColor(d)
        scaleX = 1.0f
        scaleY = 1.0f
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = false
            invalidate()
        }
    }

    override fun b(index: Int, totalCount: Int, leavePercent: Float, isLeftToRight: Boolean) {
        // Peak extra scale is sqrt(selected - normal) / normal: with 16 and 12, sqrt(4) / 12 ≈
        // 0.167, so scale runs from 1 at fraction 0 to about 1.167 at fraction 1.
        scaleX =
            sqrt((selectedTextSize - normalTextSize).toDouble()).toFloat() / normalTextSize * leavePercent + 1
        scaleY = scaleX
    }

    override fun c(index: Int, totalCount: Int) {
        setTextColor(c)
        scaleX =
            sqrt((selectedTextSize - normalTextSize).toDouble()).toFloat() / normalTextSize + 1
        scaleY = scaleX
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = true
            invalidate()
        }
    }

    override fun d(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        isLeftToRight: Boolean
    ) {

        // Mirror of b: full peak at fraction 0, back to 1 at fraction 1.
        scaleX = (1F - leavePercent) * (sqrt(
            (selectedTextSize - normalTextSize).toDouble()
        ).toFloat() / normalTextSize) + 1F
        scaleY = scaleX
    }
}
