/*
 * Builds four constraint trackers once from one context and task executor and exposes them as
 * fields of this object.
 */
package app.work.constraints

import android.content.Context
import app.util.TaskExecutor

public class ConstraintTrackers(
    context: Context,
    taskExecutor: TaskExecutor,
) {
    @JvmField
    public val batteryChargingTracker: ConstraintTracker<Boolean>
    @JvmField
    public val batteryNotLowTracker: DeviceStateTracker
    @JvmField
    public val networkStateTracker: ConstraintTracker<NetworkState>
    @JvmField
    public val storageNotLowTracker: ConstraintTracker<Boolean>

    init {
        // The last argument picks the tracked state: 0 battery charging, 1 battery not low, 2 storage not low.
        batteryChargingTracker = DeviceStateTracker(context.applicationContext, taskExecutor, 0)
        batteryNotLowTracker = DeviceStateTracker(context.applicationContext, taskExecutor, 1)
        // Network state uses its own tracker type, and all four trackers receive the application
        // context rather than the given context.
        networkStateTracker = NetworkStateTracker(context.applicationContext, taskExecutor)
        storageNotLowTracker = DeviceStateTracker(context.applicationContext, taskExecutor, 2)
    }
}
