/*
 * Fades and slides MineFragment's floating rewards view as the scroll state changes. It reads the
 * current offset from a shared IntRef that something else keeps up to date. When idle, the view
 * becomes opaque and rests at 0 while above the threshold, otherwise it moves out by its width
 * plus 12dp. While dragging, it fades to 0.3 and moves fully out past the threshold, otherwise 80%
 * of that distance.
 */
package app.framework.common.app.mine

import androidx.core.view.isVisible
import app.framework.common.widgets.nestedscrollview.ScrollState
import group.deny.app.util.AppUtils
import kotlin.jvm.internal.Ref

class HomeRewardsScrollAnimator(
    private val fragment: MineFragment,
    private val scrollY: Ref.IntRef,
    private val threshold: Int,
) {

    fun onScrollStateChanged(state: ScrollState) {

        // Returns early when the fragment has no binding, so this does nothing once the view is
        // gone.
        if (fragment.isBindingNull()) return
        val binding = fragment.binding
        if (binding.homePageRewards.isVisible) {
            val homePageRewards = binding.homePageRewards
            when (state) {
                // Example: width 200 px and 12dp as 24 px give 224. Idle at scrollY 100 with
                // threshold 300 gives 0. Exactly at the threshold, idle gives 224 (not below) and
                // drag gives 179.2 (not above).
                ScrollState.IDLE -> {
                    homePageRewards.animate()
                        .alpha(1f)
                        .translationX(
                            if (scrollY.element < threshold) {
                                0f
                            } else {
                                // The 12dp gap is cut to whole pixels before it is added.
                                homePageRewards.width.toFloat() +
                                    AppUtils.dipToPxFloat(12).toInt()
                            },
                        )
                }

                ScrollState.DRAG -> {
                    homePageRewards.animate()
                        .alpha(.3f)
                        .translationX(
                            if (scrollY.element > threshold) {
                                homePageRewards.width.toFloat() +
                                    AppUtils.dipToPxFloat(12).toInt()
                            } else {
                                (
                                    homePageRewards.width.toFloat() +
                                        AppUtils.dipToPxFloat(12).toInt()
                                    ) * 0.8f
                            },
                        )
                }

                else -> Unit
            }
        }
    }
}
