/*
 * Clickable span that flips a FolderTextView between folded and expanded. It clears the view's
 * drawn flag and invalidates it so the text is laid out again, reports the click for auto-tracking
 * and draws no underline.
 */
package app.framework.common.widgets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击切换收起展开
 */
class ExpandToggleSpan(private val foldTextView: FolderTextView) : ClickableSpan() {
  override fun onClick(widget: View) {
    foldTextView.mIsFold = !foldTextView.mIsFold
    foldTextView.drawn = false
    foldTextView.invalidate()
    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
  }

  override fun updateDrawState(ds: TextPaint) {
    ds.isUnderlineText = false
  }

}
