/*
 * Dialog that shows a given content view and sets its window width to 70% of the display width,
 * swallowing errors from show and dismiss. The view and host context are fixed at construction.
 * onCreate, run on first show, attaches the view, registers a LayoutListener and sizes the window.
 * show does nothing unless the host is an Activity that is not finishing.
 */
package app.framework.common.view.actiondialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tibok.app.R
import group.deny.app.util.LayoutListener

/**
 * 宽度为屏幕宽度 70% 的 Dialog，高度由布局决定
 */
class FullWidthDialog constructor(hostContext: Context, contentView: View) :
    Dialog(hostContext, R.style.DefaultDialog) {
  val contentView: View
  private val hostContext: Context

  var dialogFlags = 0
  private val canceledOnTouchOutside = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(contentView)
    contentView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 3))
    val dm = context.resources.displayMetrics
    val wmLP = window?.attributes
    val screenWidth = dm.widthPixels
    if (screenWidth > 0)
      // E.g. a 1080 px wide display gives 756 px; height stays as the layout decides.
      wmLP?.width = (screenWidth * 0.7).toInt()

    window?.attributes = wmLP
    setCanceledOnTouchOutside(canceledOnTouchOutside)
  }

  override fun show() {
    if (hostContext is Activity) {
      if (!(hostContext as Activity).isFinishing) {
        try {
          super.show()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  override fun dismiss() {
    try {
      super.dismiss()
    } catch (ignored: Exception) {
    }
  }

  init {
    this.contentView = contentView
    this.hostContext = hostContext
  }

  companion object {
    val DEFAULT_THEME = R.style.DefaultDialog
  }
}
