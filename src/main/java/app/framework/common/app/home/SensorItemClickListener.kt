/*
 * Passes a clicked item's pair to HomeController as type 22 click data, with tag and sensor data
 * null.
 */
package app.framework.common.app.home

class SensorItemClickListener(private val controller: HomeController) : Function1<Pair<String, ItemSensorData>, Unit> {
    override fun invoke(pair: Pair<String, ItemSensorData>) {
        controller.onItemClicked(
            type = 22,
            tag = null,
            sensorData = null,
            clickData = pair
        )
    }
}
