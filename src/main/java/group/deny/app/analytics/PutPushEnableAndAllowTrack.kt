/*
 * Reads on the IO dispatcher whether ad tracking is allowed, then stores it as the is_allow_track
 * profile property on the Sensors Analytics instance, skipped when that instance is null.
 */
package group.deny.app.analytics

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

internal suspend fun CoroutineScope.putPushEnableAndAllowTrack(context: Context) {
    val allowTrack = withContext(Dispatchers.IO) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            !adInfo.isLimitAdTrackingEnabled
        } catch (e: Exception) {
            false
        }
    }
    try {
        val peopleProperties = JSONObject()
        peopleProperties.put("is_allow_track", allowTrack)
        SensorsAnalytics.sensorsDataApi?.profileSet(peopleProperties)
    } catch (ex: JSONException) {
        ex.printStackTrace()
    }
}
