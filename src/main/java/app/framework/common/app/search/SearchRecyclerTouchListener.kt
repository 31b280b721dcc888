/*
 * Clears focus from the search field as soon as the results list sees a touch, without
 * intercepting the touch.
 */
package app.framework.common.app.search

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class SearchRecyclerTouchListener(
    private val activity: SearchActivity)
  : RecyclerView.OnItemTouchListener {

  override fun onInterceptTouchEvent(rv: RecyclerView, e:
  MotionEvent): Boolean {
    activity.binding.run {
      if (searchView.isFocused) {
        searchView.clearFocus()
      }
    }
    // Returning false lets the list scroll and its items handle the touch as usual.
    return false
  }

  override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

  override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
