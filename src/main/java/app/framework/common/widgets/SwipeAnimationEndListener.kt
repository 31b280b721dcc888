package app.framework.common.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * The layout and mode are stored, but never read.
 */
class SwipeAnimationEndListener(private val layout: SwipeMenuLayout, private val mode: Int) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    // Neither mode does any work when the animation ends.
    when (mode) {
      0 -> {
      }
      else -> {
      }
    }
  }
}
