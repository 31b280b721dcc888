/*
 * Opens HomeMoreFragment in the window content with a block id, which can come from an app link.
 */
package app.framework.common.app.home.more

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class HomeMoreActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val appLinkData = intent.data
    if (appLinkData != null) {
      // For a path such as /x/more/42, the first digits after /more/ become the tj_id extra (42).
      // With no match, the existing extra is kept, or an empty id is used.
      val pattern = Regex("/more/(\\d+)").toPattern()
      val matchResult = pattern.matcher(appLinkData.path ?: "")
      if (matchResult.find()) {
        intent.putExtra("tj_id", matchResult.group(1) ?: intent.getStringExtra("tj_id"))
      }
    }
    supportFragmentManager.commit {
      add(android.R.id.content, HomeMoreFragment.newInstance(intent.getStringExtra("tj_id").orEmpty()), null)
    }
  }

}
