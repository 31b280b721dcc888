/*
 * Clears the host SearchActivity's search input when a touch on the hint page ends.
 */
package app.framework.common.app.search.hint

import android.view.MotionEvent
import android.view.View
import app.framework.common.app.search.SearchActivity

class SearchHintTouchListener(private val fragment: SearchHintFragment) : 
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            (fragment.requireActivity() as? SearchActivity)?.clearSearchInput()
        }
        // Returning false leaves the event unconsumed.
        return false
    }
}
