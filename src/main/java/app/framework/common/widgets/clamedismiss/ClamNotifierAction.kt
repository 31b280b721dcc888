/*
 * Runs one step of a notifier's slide-in and dismiss sequence, chosen by an action code, so each
 * step can be posted or attached to a ViewPropertyAnimator as a Runnable. Attaching posts code 0,
 * which slides the view down to shownTranslationY. Its start step (3) parks the view above by its
 * height and gives haptic feedback, and its end step (4) schedules the auto-hide slide when
 * autoHideDelay is positive. Both dismiss paths clear the button listener when the slide starts;
 * when it ends, they hide the view and post code 5 to detach it from its parent.
 */
package app.framework.common.widgets.clamedismiss

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator

class ClamNotifierAction(private val notifier: ClamNotifierView,
                         private val action: Int) : Runnable {

  override fun run() {
    when (action) {
      DEFAULT_STATE -> {
        performDefaultEndAction(notifier)
      }

      ON_DISMISS_END_ACTION -> {
        performOnDismissEndAction(notifier)
      }
      ON_DISMISS_START_ACTION -> {
        performOnDismissStartAction(notifier)
      }
      PERFORM_ON_PROCEED_START_ACTION -> {
        performDefaultState(notifier)
      }
      PERFORM_ON_PROCEED_END_ACTION -> {
        performOnProcessedEndAction(notifier)
      }
      REMOVE_VIEW_ACTION -> {
        peformOnRemoveViewAction(notifier)
      }
      PERFORM_ON_DISMISS_END -> {
        performOnDismissStartDelayedAction(notifier)
      }
      else -> {
        performOnDismissStartAction(notifier)
      }
    }
  }

  private fun performDefaultEndAction(notifier: ClamNotifierView) {
    val animator = notifier.animate()
    // The overshoot carries the card slightly past its resting position before it settles back.
    animator.withStartAction(ClamNotifierAction(notifier,
        PERFORM_ON_PROCEED_START_ACTION
    ))
        .withEndAction(ClamNotifierAction(notifier,
            PERFORM_ON_PROCEED_END_ACTION
        ))
        .translationY(notifier.shownTranslationY.toFloat())
        .setInterpolator(OvershootInterpolator())
        .start()
  }

  private fun performOnDismissEndAction(notifier: ClamNotifierView) {
    notifier.apply {
      animate().cancel()
      visibility = View.GONE
      // Removal is posted so it runs after the current animation callback has returned.
      post(ClamNotifierAction(this, REMOVE_VIEW_ACTION))
    }
  }

  private fun performOnDismissStartAction(notifier: ClamNotifierView) {
    notifier.binding.viewButton.setOnClickListener(null)
  }

  private fun performDefaultState(notifier: ClamNotifierView) {
    notifier.apply {
      translationY = (-this.measuredHeight).toFloat()
      performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
          HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
      )
    }
  }

  private fun performOnProcessedEndAction(notifier: ClamNotifierView) {
    // A delay of zero or less leaves the card shown until it is clicked.
    if (notifier.autoHideDelay > 0) {
      notifier.apply {
        // Slides up by the current height after autoHideDelay milliseconds; start code 7 and end
        // code 6 reuse the dismiss-start and dismiss-end behaviour.
        animate().withEndAction(ClamNotifierAction(this,
            PERFORM_ON_DISMISS_END
        ))
            .withStartAction(ClamNotifierAction(this,
                PERFORM_ON_DISMISS_START
            ))
            .translationY(-this.height.toFloat())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(autoHideDelay)
            .start()
      }
    }
  }

  private fun peformOnRemoveViewAction(notifier: ClamNotifierView) {
    // The parent check makes this step do nothing if the view has already been detached.
    if (notifier.parent !=
        null) {
      notifier.apply {
        (parent as ViewGroup).removeView(this)
      }
    }
  }

  private fun performOnDismissStartDelayedAction(notifier: ClamNotifierView) {
    notifier.apply {
      animate().cancel()
      visibility = View.GONE
      post(ClamNotifierAction(this, REMOVE_VIEW_ACTION))
    }
  }

  /**
   * ClamNotifierView passes the matching literal codes 0, 1 and 2, so renumbering here means
   * changing those call sites too.
   */
  companion object {
  private var DEFAULT_STATE = 0
  private var ON_DISMISS_END_ACTION = 1
  private var ON_DISMISS_START_ACTION = 2
  private var PERFORM_ON_DISMISS_END = 6
  private var PERFORM_ON_DISMISS_START = 7
  private var PERFORM_ON_PROCEED_END_ACTION = 4
  private var PERFORM_ON_PROCEED_START_ACTION = 3
  private var REMOVE_VIEW_ACTION = 5
}
}
