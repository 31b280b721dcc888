package group.deny.app.data.worker

import android.app.NotificationChannel
import android.app.NotificationManager

/** Notification channels of the app's workers. */
object ChannelFactory {
    /** A channel that alerts with sound (high importance). */
    @JvmStatic
    fun create(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
}
