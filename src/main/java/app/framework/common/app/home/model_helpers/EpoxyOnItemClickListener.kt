/*
 * Item-click callback: the position is required, while item, label and sensor data default to
 * null.
 */
package app.framework.common.app.home.model_helpers

import app.framework.common.app.home.ItemSensorData

interface EpoxyOnItemClickListener {
    fun onClick(
        position: Int,
        item: Any? = null,
        label: String? = null,
        sensorData: ItemSensorData? = null
    )
}
