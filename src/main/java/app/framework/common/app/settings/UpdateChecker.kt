package app.framework.common.app.settings

import androidx.fragment.app.k0_2
import com.google.android.material.snackbar.SnackbarContentLayout
import com.tibok.app.R
import group.deny.app.util.showToast
import group.deny.common.InAppUpdateLifecycle
import u7.k_2

/**
 * 版本更新检查
 */
class UpdateChecker(
  private val fragment: SettingsFragment,
  activity: k0_2?
) : InAppUpdateLifecycle(activity!!, true) {

  override fun onUpdateStatusChanged() {
    val context = fragment.requireContext()
    showToast(context, fragment.getString(R.string.setting_up_to_date))
  }

  override fun onUpdateDownloaded() {
    // Returns early when isInactive() is true, so the snackbar is only built for an active
    // fragment.
    if (fragment.isInactive()) {
      return
    }
    val snackBar = k_2.f(
      fragment.binding!!.layout,
      fragment.getString(R.string.in_app_update_desc)
    )
    // The install action reuses SettingsClickListener2 kind 0, which calls completeUpdate2 on the
    // fragment's update lifecycle.
    snackBar.g(fragment.getString(R.string.in_app_update_install), SettingsClickListener2(fragment, 0))
    (snackBar.i.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(
      fragment.resources.getColor(
        R.color.bg_sign_user_color
      )
    )
    snackBar.h()
  }
}
