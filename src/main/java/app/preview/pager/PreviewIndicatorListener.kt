package app.preview.pager

import android.widget.ImageView
import app.framework.common.app.feedback.preview.PreviewActivity
import w1.PageChangeListener

class PreviewIndicatorListener(val activity: PreviewActivity) : PageChangeListener {

    /**
     * Marks only the child at position as selected. Any position outside 0 until childCount leaves
     * every indicator on the default drawable. Every child must be an ImageView, or the cast
     * throws.
     */
    fun updateIndicators(position: Int) {
        val parent = activity.mIndicatorContainer
        val count = parent.childCount
        if (count == 0) {
            return
        }
        for (j in 0 until count) {
            val child = activity.mIndicatorContainer.getChildAt(j) as ImageView
            if (j == position) {
                child.setImageDrawable(activity.mSelected)
            } else {
                child.setImageDrawable(activity.mDefault)
            }
        }
    }
}
