/*
 * Keeps a BannerView's indicator dots and its auto-advance in step with the user's manual
 * scrolling of the RecyclerView behind it. When the list settles, the first visible item becomes
 * the banner's current position and the next step is scheduled. When the user starts dragging,
 * pending steps are cancelled.
 */
package app.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import android.widget.ImageView

import elritix.io.component.widget.BannerView

class BannerScrollListener(
    val banner: BannerView,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        banner.apply {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    focusView.clearFocus()
                    // The cast assumes a LinearLayoutManager and throws for any other kind of
                    // layout manager.
                    currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val pos = currentPosition
                    indicatorContainer.apply {
                        val count = childCount
                        if (count != 0) {
                            // The adapter position wraps onto the dots, so the adapter can hold
                            // more items than there are dots; for example, position 7 with 3 dots
                            // selects dot 1.
                            val current = pos % count
                            for (i in 0 until count) {
                                val indicator = getChildAt(i) as ImageView
                                indicator.setImageDrawable(
                                    if (i == current) selectedIndicator else unselectedIndicator,
                                )
                            }
                            childClickListener?.onChildVisibleChange(current)
                        }
                    }
                    // This runs on every idle state, even when there are no indicator dots.
                    scheduleNext(interval)
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    focusView.requestFocus()
                    // The loop handler is cleared only when state is 1, and that switch to 2 also
                    // stops a second drag from clearing it again.
                    if (state == 1) {
                        state = 2
                        loopHandler.removeCallbacksAndMessages(null)
                    }
                }
            }
        }
    }
}
