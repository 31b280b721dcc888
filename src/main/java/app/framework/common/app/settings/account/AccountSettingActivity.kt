/*
 * Shows the account settings screen by putting a new AccountSettingFragment into the activity's
 * content view; the annotation keeps this activity out of automatic screen-view tracking.
 */
package app.framework.common.app.settings.account

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
/**
 * 用户账户页面
 */
class AccountSettingActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportFragmentManager.beginTransaction()
      .replace(android.R.id.content, AccountSettingFragment(), null)
      .commit()
  }
}
