/*
 * Runs one step of a NotifierView's show and dismiss sequence, chosen by mode. Mode 2 slides the
 * banner in; its start action (3) and end action (4) chain further runnables. Mode 4 slides it out
 * after the auto-hide delay. Modes 0 and 6 hide the view and post mode 5, which removes it from
 * its parent. Modes 1, 7 and any unknown mode clear the button's click listener.
 */
package app.framework.common.widgets.swipedismiss

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator

class NotifierRunnable(private val notifier: NotifierView, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            // The removal is posted rather than done inline, so it runs after the current
            // animation callback has returned.
            0 -> {
                notifier.animate().cancel()
                notifier.visibility = View.GONE
                notifier.post(NotifierRunnable(notifier, 5))
            }
            1 -> {
                notifier.binding.notifierButton.setOnClickListener(null)
            }
            // Slides down to slideOffset with an overshoot; the end action schedules the
            // auto-hide.
            2 -> {
                notifier.animate()
                    .withStartAction((NotifierRunnable(notifier, 3)))
                    .withEndAction(NotifierRunnable(notifier, 4))
                    .translationY(notifier.slideOffset.toFloat())
                    .setInterpolator(OvershootInterpolator())
                    .start()
            }
            // Snaps the banner just above its own top edge before the slide begins and gives
            // haptic feedback.
            3 -> {
                notifier.translationY = (-notifier.measuredHeight).toFloat()
                notifier.performHapticFeedback(1, 2)
            }
            // A delay of 0 or less schedules nothing, so the banner stays until it is tapped.
            // Example: with 3000, it waits 3 s after the slide-in, then moves up by its height and
            // is removed.
            4 -> {
                if (notifier.autoHideDelay > 0) {
                    notifier.animate()
                        .withEndAction((NotifierRunnable(notifier, 6)))
                        .withStartAction((NotifierRunnable(notifier, 7)))
                        .translationY((-notifier.height).toFloat())
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setStartDelay(notifier.autoHideDelay).start()
                }
            }
            // Does nothing if the banner was already taken out of its parent.
            5 -> {
                if (notifier.parent != null) {
                    (notifier.parent as ViewGroup).removeView(notifier)
                }
            }
            6 -> {
                notifier.animate().cancel()
                notifier.visibility = View.GONE
                notifier.post((NotifierRunnable(notifier, 5)))
            }
            7 -> {
                notifier.binding.notifierButton.setOnClickListener(null)
            }
            else -> {
                notifier.binding.notifierButton.setOnClickListener(null)
            }
        }
    }

}
