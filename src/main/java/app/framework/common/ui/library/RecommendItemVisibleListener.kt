/*
 * Forwards a recommendation item's visibility change and its sensor data to the fragment's
 * analytics view model, tagged with "library" as the page.
 */
package app.framework.common.ui.library

import app.framework.common.ui.home.SensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel

class RecommendItemVisibleListener(
    private val owner: LibraryFragment
) : (Boolean, SensorData) -> Unit {

    override fun invoke(visible: Boolean, sensorData: SensorData) {
        (owner.saViewModel.value as SensorsAnalyticsViewModel).trackRecommendVisible(
            visible,
            "library",
            sensorData
        )
    }
}
