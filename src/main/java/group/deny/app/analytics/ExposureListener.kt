/*
 * Lets the Sensors Analytics SDK ask whether a view exposure should be reported and then handles
 * the report, with mode selecting the behavior. In modes other than 0 the target's key set acts as
 * the shared state: didExposure adds the identifier and shouldExposure rejects identifiers already
 * present.
 */
package group.deny.app.analytics

import android.view.View
import androidx.lifecycle.q1_2
import app.framework.common.ui.reader_group.WelvaNoViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureListener
import java.util.Objects

/**
 * Mode 0 only reads tag. Mode 1 records keys in ExposureViewModel. Other modes record keys in
 * WelvaNoViewModel.
 */
class ExposureListener(private val target: q1_2, private val mode: Int) : SAExposureListener {

    override fun didExposure(view: View, data: SAExposureData) {
        when (mode) {
            // Reads tag and nothing else, so mode 0 records no keys and shouldExposure always
            // allows it.
            0 -> (target as ExposureViewModel).tag
            1 -> (target as ExposureViewModel).exposedItems.add(data.identifier)
            else -> {
                // 曝光一次就从控件移除
                (target as WelvaNoViewModel).selectedKeys.add(data.identifier)
                SensorsDataAPI.sharedInstance().removeExposureView(view, data.identifier)
            }
        }
        Objects.toString(data.properties)
    }

    override fun shouldExposure(view: View, data: SAExposureData): Boolean {
        return when (mode) {
            0 -> true
            1 -> {
                val key = data.identifier
                // Once didExposure has added this identifier, later calls return false for it.
                !(target as ExposureViewModel).exposedItems.contains(key)
            }
            else -> {
                val key = data.identifier
                !(target as WelvaNoViewModel).selectedKeys.contains(key)
            }
        }
    }
}
