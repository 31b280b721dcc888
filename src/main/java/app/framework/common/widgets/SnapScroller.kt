/*
 * Smooth scroller that, once the target child is laid out, replaces the default motion with the
 * snap offset from CenterSnapHelper and paces it with the helper's millisecondsPerInch.
 */
package app.framework.common.widgets

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class SnapScroller(private val snapHelper: CenterSnapHelper, context: Context) :
    LinearSmoothScroller(context) {

  override fun onTargetFound(
      targetView: View,
      state: RecyclerView.State,
      action: RecyclerView.SmoothScroller.Action
  ) {
    if (snapHelper.recyclerView == null || snapHelper.recyclerView?.layoutManager == null) {
      return
    }

    val layoutManager = snapHelper.recyclerView?.layoutManager
    val snapDistances = snapHelper.calculateDistanceToFinalSnap(layoutManager!!, targetView)
    val dx = snapDistances[0]
    val dy = snapDistances[1]
    // The duration is based on the longer axis, and a zero time leaves the action unchanged.
    val time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
    if (time > 0) {
      action.update(dx, dy, time, mDecelerateInterpolator)
    }
  }

  override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
    // For example, 100 ms per inch at 400 dpi gives 0.25 ms per pixel.
    return snapHelper.millisecondsPerInch / displayMetrics.densityDpi
  }
}
