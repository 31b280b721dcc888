/*
 * Puts one fragment in the window's content view, with no layout of its own.
 */
package app.framework.common.app.ranking

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

/** The rankings page (routes /ranking and /ranking/...): HomeRankingFragment with its tabs. */
@SensorsDataIgnoreTrackAppViewScreen
class RankingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a first creation: after a restore the fragment manager brings the earlier
        // fragment back, and replacing it would drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HomeRankingFragment())
                .commit()
        }
    }
}
