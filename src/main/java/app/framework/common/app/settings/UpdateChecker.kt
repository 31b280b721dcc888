/*
 * Reacts to in-app update callbacks for the settings screen. A status change shows the
 * setting_up_to_date string as a toast, and a finished download shows a snackbar whose install
 * action runs SettingsClickListener2 with kind 0. The constructor applies !! to the activity, so a
 * null activity throws at construction.
 */
package app.framework.common.app.settings

import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.tibok.app.R
import group.deny.app.util.AppUtils
import group.deny.common.InAppUpdateLifecycle

/**
 * 版本更新检查
 */
class UpdateChecker(
  private val fragment: SettingsFragment,
  activity: FragmentActivity?
) : InAppUpdateLifecycle(activity!!, true) {

  override fun onUpdateStatusChanged() {
    val context = fragment.requireContext()
    AppUtils.showToast(context, fragment.getString(R.string.setting_up_to_date))
  }

  override fun onUpdateDownloaded() {
    // Returns early when the fragment has no view, so the snackbar is only built for a shown
    // fragment.
    if (fragment.isBindingNull()) {
      return
    }
    // LENGTH_INDEFINITE means the snackbar has no timeout and stays on screen.
    val snackBar = Snackbar.make(
      fragment.binding!!.layout,
      fragment.getString(R.string.in_app_update_desc),
      Snackbar.LENGTH_INDEFINITE
    )
    // The action text colour is set by casting the snackbar view's first child to
    // SnackbarContentLayout and colouring its action view.
    snackBar.setAction(fragment.getString(R.string.in_app_update_install), SettingsClickListener2(fragment, 0))
    ((snackBar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(
      fragment.resources.getColor(
        R.color.bg_sign_user_color
      )
    )
    snackBar.show()
  }
}
