/*
 * Hosts the sub-recommend screen: it takes the recommend id from a deep link path or the launch
 * extra and puts a fragment for that id in the content area.
 */
package app.framework.common.app.home.recommend

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlin.text.Regex

@SensorsDataIgnoreTrackAppViewScreen
class SubRecommendActivity : BaseActivity() {
	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		intent.data?.let {
			// For a path like /recommend/42 the extra becomes 42. With no match the existing extra
			// stays, and -1 is used when there is none.
			Regex("/recommend/(\\d+)").toPattern().matcher(it.path ?: "").let { matcher ->
				if (matcher.find()) {
					intent.putExtra("recommend_id",
						matcher.group(1)?.let { value -> Integer.parseInt(value) } ?: intent.getIntExtra("recommend_id", -1)
					)
				}
			}
		}
		supportFragmentManager.beginTransaction().apply {
			replace(android.R.id.content, SubRecommendFragment.newInstance(intent.getIntExtra("recommend_id", -1)), null)
			commit()
		}
	}
}
