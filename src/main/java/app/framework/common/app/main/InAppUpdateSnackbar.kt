package app.framework.common.app.main

import android.view.View
import com.google.android.material.snackbar.SnackbarContentLayout
import com.tibok.app.R
import group.deny.common.InAppUpdateLifecycle
import snackbar.MessageBar

class InAppUpdateSnackbar(private val activity: MainActivity) : InAppUpdateLifecycle(activity, false) {
  override fun onUpdateDownloaded() {
    // Falls back to the window decor view when main_home_container is not in the layout.
    val container = activity.findViewById<View>(R.id.main_home_container) ?: activity.window.decorView
    val bar = MessageBar.make(container, activity.getString(R.string.in_app_update_desc))
    bar.setAction(
      activity.getString(R.string.in_app_update_install), InAppUpdateActionListener(activity)
    )
    // The cast below assumes the bar's first child is a SnackbarContentLayout; any other view
    // throws ClassCastException.
    val actionTextColor = activity.resources.getColor(R.color.bg_sign_user_color)
    (bar.view.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionTextColor)
    bar.show()
  }
}
