package app.framework.common.ui.subscribe.record

import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.RecyclerView

/** A drag that stops at the top or the bottom of the unlock records gives a haptic tick. */
class HapticScrollListener(private val fragment: SubscribeRecordFragment) : RecyclerView.OnScrollListener() {
    private var dragging = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && dragging) {
            dragging = false
            if (fragment.isAdded && (!recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1))) {
                recyclerView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }
        }
    }
}
