/*
 * Once an in-app update has downloaded, shows a snackbar that stays until dismissed, whose install
 * action completes the update through InAppUpdateActionListener.
 */
package app.framework.common.app.main

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.tibok.app.R
import group.deny.common.InAppUpdateLifecycle

class InAppUpdateSnackbar(private val mainActivity: MainActivity) : InAppUpdateLifecycle(mainActivity, false) {
  override fun onUpdateDownloaded() {
    // Falls back to the window's decor view when the home container is not in the current layout.
    val container = mainActivity.findViewById<View>(R.id.main_home_container) ?: mainActivity.window.decorView
    val bar = Snackbar.make(container, mainActivity.getString(R.string.in_app_update_desc), Snackbar.LENGTH_INDEFINITE)
    bar.setAction(
      mainActivity.getString(R.string.in_app_update_install), InAppUpdateActionListener(mainActivity)
    )
    // The colour is set on the first child of the snackbar view, and the cast to
    // SnackbarContentLayout throws if that child has another type.
    val actionTextColor = mainActivity.resources.getColor(R.color.bg_sign_user_color)
    ((bar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionTextColor)
    bar.show()
  }
}
