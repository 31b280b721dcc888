/*
 * Handles clicks on the settings screen, with the kind fixed at construction picking one action.
 * Kind 0 completes an in-app update through the owner's update lifecycle, and 1 finishes the
 * hosting activity. Kind 2 opens the about screen, 3 opens the account settings activity, and any
 * other value opens the system notification settings for this app. Each branch reports the click
 * to the analytics helper after its action has run.
 */
package app.framework.common.app.settings

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.framework.common.app.settings.account.AccountSettingActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击事件
 */
class SettingsClickListener2(val owner: SettingsFragment, val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        owner.inAppUpdateLifecycle.completeUpdate2()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      1 -> {
        owner.requireActivity().finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      2 -> {
        // 关于我们
        AboutActivity.start(owner.requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      3 -> {
        // 管理账号
        val context = owner.requireContext()
        val intent = Intent(context, AccountSettingActivity::class.java)
        context.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      else -> {
        // From Android 8.0 (API 26), the package name goes through the platform extra and the
        // intent starts in a new task; older releases get the package name and uid under plain
        // string keys instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          //8.0以上
          val intent = Intent()
          intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
          intent.putExtra(Settings.EXTRA_APP_PACKAGE, owner.context?.packageName)
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          owner.startActivity(intent)
        } else {
          val intent = Intent()
          intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
          intent.putExtra("app_package", owner.context?.packageName)
          intent.putExtra("app_uid", owner.context?.applicationInfo?.uid)
          owner.startActivity(intent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    }
  }
}
