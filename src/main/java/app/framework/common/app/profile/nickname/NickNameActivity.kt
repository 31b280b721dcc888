/*
 * Shows NickNameFragment as the activity's whole content and adds it only on first creation. After
 * a restore, the fragment manager has already re-created the fragment.
 */
package app.framework.common.app.profile.nickname

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class NickNameActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, NickNameFragment(), null)
        transaction.commit()
    }
}
