/*
 * Scrolls a SwipeMenuLayout horizontally to each animated value. Both modes do the same thing, and
 * the animator must produce Int values or the cast fails.
 */
package app.framework.common.widgets

import android.animation.ValueAnimator

class SwipeScrollListener(private val layout: SwipeMenuLayout, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (mode) {
      0 -> {
        layout.scrollTo(animation.animatedValue as Int, 0)
      }
      else -> {
        layout.scrollTo(animation.animatedValue as Int, 0)
      }
    }
  }
}
