/*
 * Carries the result of Glide's image preload back to FCMService. A successful load posts the
 * notification with the loaded drawable, and a failed load posts it without an image, so the
 * message is shown either way.
 */
package group.deny.google

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.messaging.RemoteMessage

class NotificationImageListener(
    val service: FCMService,
    val notificationData: RemoteMessage.Notification,
    val message: RemoteMessage
) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        service.showNotification(notificationData, resource, message)
        // Returning false from both callbacks leaves Glide's own target handling in place.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        service.showNotification(notificationData, null, message)
        return false
    }
}
