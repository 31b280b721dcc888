/*
 * Keeps the preview activity's row of indicator images in step with the pager. When a page is
 * selected, the child at that index gets the selected drawable and every other child gets the
 * default one. Scroll events change nothing.
 */
package app.preview.pager

import android.widget.ImageView
import app.framework.common.app.feedback.preview.PreviewActivity
import androidx.viewpager.widget.ViewPager

class PreviewIndicatorListener(val activity: PreviewActivity) : ViewPager.OnPageChangeListener {

    fun updateIndicators(position: Int) {
        val parent = activity.indicatorContainer
        val count = parent.childCount
        if (count == 0) {
            return
        }
        // Each child must be an ImageView or the cast throws. A position past the last child
        // leaves all of them in the default state.
        for (j in 0 until count) {
            val child = activity.indicatorContainer.getChildAt(j) as ImageView
            if (j == position) {
                child.setImageDrawable(activity.selectedIndicator)
            } else {
                child.setImageDrawable(activity.defaultIndicator)
            }
        }
    }

    override fun onPageSelected(position: Int) = updateIndicators(position)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
