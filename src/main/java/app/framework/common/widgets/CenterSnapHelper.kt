/*
 * Snaps a RecyclerView with a LinearLayoutManager so that, once scrolling settles, one child lines
 * up with the start, end or center chosen by gravity. findSnapView picks the child, and
 * calculateDistanceToFinalSnap turns it into x and y pixel offsets. createScroller hands out a
 * SnapScroller, which asks for those offsets again while it animates. The orientation helpers are
 * cached per layout manager and shared by these paths, and isRtl swaps start and end.
 * attachToRecyclerView must run first, since the scroller and the fling limits read the stored
 * recyclerView.
 */
package app.framework.common.widgets

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import androidx.recyclerview.widget.LinearSnapHelper
import java.util.Locale

internal class CenterSnapHelper(
  gravity: Int = Gravity.CENTER,
  private val allowFallback: Boolean = false
) : LinearSnapHelper() {

  /**
   * Chooses the snap target. CENTER takes its offsets from LinearSnapHelper, and any value other
   * than CENTER, TOP, BOTTOM, START or END makes findSnapView return null, so nothing snaps.
   */
  var gravity: Int = 0
  private var verticalHelper: OrientationHelper? = null
  private var horizontalHelper: OrientationHelper? = null
  var recyclerView: RecyclerView? = null
  /**
   * Read by SnapScroller as milliseconds per inch of travel, so a larger value slows the snap
   * animation.
   */
  var millisecondsPerInch: Float = 0.toFloat()
  /**
   * For this field and the next, -1 means unset; calculateScrollDistance applies its own fling
   * bound only when at least one of them is set.
   */
  private var maxFlingSize: Int = 0
  private var maxFlingSizeFraction: Float = 0.toFloat()
  /**
   * Set only at attach time and only for START or END gravity; it swaps the start and end edges in
   * findCenterView and in the horizontal offset.
   */
  private var isRtl: Boolean = false

  private val scrollListener = object : RecyclerView.OnScrollListener() {}

  init {
    this.gravity = gravity
    this.millisecondsPerInch = 100F
    this.maxFlingSize = -1
    this.maxFlingSizeFraction = -1f
  }

  override fun attachToRecyclerView(recyclerView: RecyclerView?) {
    val previousRecyclerView = this.recyclerView
    if (previousRecyclerView != null) {
      previousRecyclerView.removeOnScrollListener(scrollListener)
    }
    if (recyclerView != null) {
      // LinearSnapHelper installs itself as the fling listener and rejects a view that already has
      // one, so the old listener is cleared first.
      recyclerView.onFlingListener = null
      if (this.gravity == Gravity.START || this.gravity == Gravity.END) {
        isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
      }
      recyclerView.addOnScrollListener(scrollListener)
      this.recyclerView = recyclerView
    } else {
      this.recyclerView = null
    }

    super.attachToRecyclerView(recyclerView)
  }

  override fun calculateDistanceToFinalSnap(
      layoutManager: RecyclerView.LayoutManager,
      targetView: View
  ): IntArray {
    // The other gravities fill a two-element array of x and y pixel offsets below.
    if (this.gravity == Gravity.CENTER) {
      return super.calculateDistanceToFinalSnap(layoutManager, targetView)!!
    }

    val out = IntArray(2)

    // Other layout managers get a zero offset, so no snap movement happens.
    if (layoutManager !is LinearLayoutManager) {
      return out
    }

    when {
      // Worked example: with startAfterPadding 1000 and itemEnd 700, 700 >= 500, so out[0] is -300. With itemEnd
      // 200, it stays 200.
      layoutManager.canScrollHorizontally() -> if (isRtl && this.gravity == Gravity.END ||
          !isRtl && this.gravity == Gravity.START) {
        // This is the start-aligned horizontal case, LTR with START or RTL with END, and it
        // measures from the child's decorated start.
        val horizontalHelper = getHorizontalHelper(layoutManager)
        val itemEnd = horizontalHelper.getDecoratedStart(targetView)
        out[0] = if (itemEnd >= horizontalHelper.startAfterPadding / 2) {
          itemEnd - horizontalHelper.startAfterPadding
        } else {
          itemEnd
        }
      } else {
        // The remaining horizontal cases, such as START in RTL or END in LTR, go through
        // distanceToCenter, which measures from the child's decorated end.
        out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager))
      }
      // A list that scrolls both ways gets only the horizontal offset, because the first matching
      // branch wins. Vertically only TOP is start-aligned, and BOTTOM uses distanceToCenter.
      layoutManager.canScrollVertically() -> if (this.gravity == Gravity.TOP) {
        val verticalHelper = getVerticalHelper(layoutManager)
        val itemEnd = verticalHelper.getDecoratedStart(targetView)
        out[1] = if (itemEnd >= verticalHelper.startAfterPadding / 2) {
          itemEnd - verticalHelper.startAfterPadding
        } else {
          itemEnd
        }
      } else {
        out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager))
      }
    }

    return out
  }

  /**
   * The base class calls this to turn fling velocity into a distance. The custom path runs only
   * while attached and after findSnapView or an offset call has created an orientation helper.
   */
  override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
    if (this.recyclerView != null && (verticalHelper != null || horizontalHelper != null)) {
      val result = IntArray(2)
      var topBottom = this.maxFlingSizeFraction
      var maxFling = this.maxFlingSize
      if (maxFling != -1 || topBottom != -1f) {
        val scroller = Scroller(
            this.recyclerView?.context!!, DecelerateInterpolator()
        )
        if (topBottom == -1f) {
          if (maxFling == -1) {
            maxFling = Integer.MAX_VALUE
          }
        } else {
          // A set fraction overrides maxFlingSize. It is scaled by the list's height, or by its
          // width when only the horizontal helper exists; for example, a height of 2000 and a
          // fraction of 0.5 give a bound of 1000.
          if (verticalHelper != null) {
            val height = this.recyclerView?.height
            val maxScrollHeight = (height!!.times(topBottom)).toInt()
            maxFling = maxScrollHeight
          } else if (horizontalHelper != null) {
            val width = this.recyclerView?.width
            maxFling = (width!!.times(topBottom)).toInt()
          } else {
            maxFling = Integer.MAX_VALUE
          }
        }

        val minFling = -maxFling
        // The Scroller simulates a decelerating fling from the origin, clamped to plus or minus
        // maxFling on both axes, and its final position is the distance in pixels.
        scroller.fling(0, 0, velocityX, velocityY, minFling, maxFling, minFling, maxFling)
        result[0] = scroller.finalX
        result[1] = scroller.finalY
        return result
      } else {
        return super.calculateScrollDistance(velocityX, velocityY)
      }
    } else {
      return super.calculateScrollDistance(velocityX, velocityY)
    }
  }

  override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
    // A scroller is returned only for a ScrollVectorProvider with an available context; otherwise the result is
    // null.
    return if (layoutManager is ScrollVectorProvider && this.recyclerView?.context != null) {
      SnapScroller(this, this.recyclerView?.context!!)
    } else null

  }

  /**
   * Maps gravity to an orientation helper and an edge: TOP and START align to the start edge,
   * BOTTOM and END to the end edge, and CENTER follows the list's scroll direction.
   */
  override fun findSnapView(lm: RecyclerView.LayoutManager): View? {
    var result: View? = null
    when (this.gravity) {
      Gravity.CENTER -> {
        result = if (lm.canScrollHorizontally()) {
          findCenterView(lm, getHorizontalHelper(lm), Gravity.CENTER)
        } else {
          findCenterView(lm, getVerticalHelper(lm), Gravity.CENTER)
        }
      }
      Gravity.TOP -> result = findCenterView(
          lm, getVerticalHelper(lm), Gravity.START
      )
      Gravity.BOTTOM -> result = findCenterView(
          lm, getVerticalHelper(lm), Gravity.END
      )
      Gravity.START -> result = findCenterView(
          lm, getHorizontalHelper(lm), Gravity.START
      )
      Gravity.END -> result = findCenterView(
          lm, getHorizontalHelper(lm), Gravity.END
      )
    }

    if (result != null) {
      recyclerView!!.getChildAdapterPosition(result)
    }

    return result
  }

  /**
   * Returns null for an empty or non-linear layout and, unless allowFallback is set, when the
   * boundary check below holds.
   */
  private fun findCenterView(
      manager: RecyclerView.LayoutManager,
      helper: OrientationHelper,
      gravity: Int
  ): View? {
    val childCount = manager.childCount
    if (childCount == 0) {
      return null
    } else if (manager !is LinearLayoutManager) {
      return null
    } else {
      var closestChild: View? = null
      var absClosest = 2147483647

      val isReverseLayout = manager.reverseLayout
      val isLastPosition: Boolean
      // This check reads the gravity field, not the parameter. Start-aligned gravities test
      // whether the last item is fully visible, CENTER tests either end, and every other value
      // tests whether the first item is fully visible.
      isLastPosition = when {
        isReverseLayout && this.gravity == Gravity.END || !isReverseLayout && this.gravity == Gravity.START || !isReverseLayout && this.gravity == Gravity.TOP || isReverseLayout && this.gravity == Gravity.BOTTOM -> manager.findLastCompletelyVisibleItemPosition() == (manager as LinearLayoutManager).itemCount - 1
        this.gravity == Gravity.CENTER -> manager.findFirstCompletelyVisibleItemPosition() == 0 || manager.findLastCompletelyVisibleItemPosition() == (manager as LinearLayoutManager).itemCount - 1
        else -> manager.findFirstCompletelyVisibleItemPosition() == 0
      }

      if (isLastPosition && !allowFallback) {
        return null
      } else {
        val center: Int
        // Example: with startAfterPadding 40 and totalSpace 1000, center is 540.
        if (manager.getClipToPadding()) {
          center = helper.startAfterPadding + helper.totalSpace / 2
        } else {
          center = helper.end / 2
        }

        // Start and end swap under RTL, while a CENTER parameter sets neither, so children are
        // then compared by their midpoints.
        val isStart = gravity == Gravity.START && !isRtl || gravity == Gravity.END && isRtl
        val isEnd = gravity == Gravity.START && isRtl || gravity == Gravity.END && !isRtl

        for (i in 0 until childCount) {
          val child = manager.getChildAt(i)

          val childCenter: Int
          if (isStart) {
            // Start scores use the raw decorated start, so a child at 0 scores 0 and one at 300
            // scores 300.
            childCenter = Math.abs(helper.getDecoratedStart(child))
          } else if (isEnd) {
            childCenter = Math.abs(helper.getDecoratedEnd(child) - helper.end)
          } else {
            childCenter = Math.abs(helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2 - center)
          }

          // The strict comparison keeps the earliest child when two scores tie.
          if (childCenter < absClosest) {
            absClosest = childCenter
            closestChild = child
          }
        }
        return closestChild
      }
    }
  }

  /**
   * The helper is recreated whenever a different layout manager instance is passed, because each
   * helper is tied to one manager.
   */
  private fun getHorizontalHelper(manager: RecyclerView.LayoutManager?): OrientationHelper {
    if (horizontalHelper == null || horizontalHelper?.layoutManager !== manager) {
      horizontalHelper = OrientationHelper.createHorizontalHelper(manager)
    }

    return horizontalHelper!!
  }

  private fun getVerticalHelper(manager: RecyclerView.LayoutManager?): OrientationHelper {
    if (verticalHelper == null || verticalHelper?.layoutManager !== manager) {
      verticalHelper = OrientationHelper.createVerticalHelper(manager)
    }

    return verticalHelper!!
  }

  companion object {

    /**
     * Takes the child's decorated end and compares it with the point halfway between
     * endAfterPadding and end.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
      val childStart = helper.getDecoratedEnd(targetView)

      // Example: with end 1000 and endAfterPadding 0, containerEnd is 500. A childStart of 600 gives -400, and
      // a childStart of 200 gives 200.
      val containerEnd = helper.end - (helper.end - helper.endAfterPadding) / 2
      return if (childStart >= containerEnd) {
        helper.getDecoratedEnd(targetView) - helper.end
      } else {
        childStart - helper.endAfterPadding
      }
    }
  }
}
