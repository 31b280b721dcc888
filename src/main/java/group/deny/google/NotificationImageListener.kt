package group.deny.google

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.e_2
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.r_2
import target.ImageTarget

/**
 * Posts the notification whether the image loads or not, so a failed load never drops the message.
 */
class NotificationImageListener(
    val service: FCMService,
    val notificationData: r_2,
    val message: RemoteMessage
) : e_2<Any> {
    override fun a(resource: Any, model: Any, target: ImageTarget, dataSource: DataSource): Boolean {
        // The cast matches the Drawable request made in FCMService.
        service.showNotification(notificationData, resource as Drawable, message)
        return false
    }

    override fun b(target: ImageTarget): Boolean {
        service.showNotification(notificationData, null, message)
        return false
    }
}
