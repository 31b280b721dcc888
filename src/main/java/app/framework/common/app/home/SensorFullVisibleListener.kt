/*
 * Passes an item's full-visibility change, with its view and sensor data, to HomeController
 * unchanged.
 */
package app.framework.common.app.home

import android.view.View

class SensorFullVisibleListener(private val controller: HomeController) :
    Function2<View, ItemSensorData, Unit> {
    override fun invoke(p1: View, p2: ItemSensorData) {
        controller.onSensorItemFullVisibleChangeListener(p1, p2)
    }
}
