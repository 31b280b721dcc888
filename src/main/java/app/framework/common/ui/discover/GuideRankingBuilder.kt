/*
 * Builds the highlight settings for a guide on the ranking title, found by view id. A single
 * shared object can therefore serve without holding a fragment. The guide sits below the title,
 * aligned to its start, and fades in.
 */
package app.framework.common.ui.discover

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation

import com.tibok.app.R

import dimens.convertRpx

import group.deny.highlight.shape.RoundRectangleShape

import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset

import util.dpToPx

internal object GuideRankingBuilder : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            // Targets a view by resource id rather than by a view reference, unlike
            // GuideFeaturedSearchBuilder.
            viewId = R.id.featured_title_ranking
            layoutId = R.layout.layout_feature_ranking_guide_view
            // Rounded highlight with 15 rpx corner radii on both axes.
            shape = RoundRectangleShape(15f.convertRpx(), 15f.convertRpx(), 0f)
            val constraints = Constraints.Below.plus(Constraints.AlignStart)
            customGuideItem.clear()
            customGuideItem.addAll(constraints)
            position = MarginOffset(dpToPx(8), dpToPx(-10), 0, 9)
            animation = AlphaAnimation(0f, 1f).apply {
                duration = 400L
                interpolator = AccelerateDecelerateInterpolator()
            }
        }
    }
}
