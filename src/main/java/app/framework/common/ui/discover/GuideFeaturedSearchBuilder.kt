/*
 * Builds the highlight settings for a guide that points at the search button of a
 * DiscoverFragment. The result is a faded-in custom layout placed above that button and aligned to
 * its end.
 */
package app.framework.common.ui.discover

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation

import com.tibok.app.R

import dimens.convertRpx

import group.deny.highlight.shape.RectangleShape

import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset

import util.dpToPx

internal class GuideFeaturedSearchBuilder(
    private val fragment: DiscoverFragment
) : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            with (fragment.mBinding) {
                // The view is read from the fragment's binding each time invoke runs, not when the
                // builder is made.
                view = imgMainSign
            }
            layoutId = R.layout.layout_featured_search_guide_view
            shape = RectangleShape()
            swipeOffsetUp = 5f.convertRpx()
            swipeOffsetDown = 5f.convertRpx()
            val constraints = Constraints.Above.plus(Constraints.AlignEnd)
            // Clearing first makes the two constraints the only ones in the list.
            customGuideItem.clear()
            customGuideItem.addAll(constraints)
            position = MarginOffset(dpToPx(4), dpToPx(8), 0, 9)
            // The guide fades from transparent to opaque over 400 ms.
            animation = AlphaAnimation(0f, 1f).apply {
                duration = 400L
                interpolator = AccelerateDecelerateInterpolator()
            }
        }
    }
}
