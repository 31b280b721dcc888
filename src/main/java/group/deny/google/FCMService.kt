/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications.
 * onMessageReceived first forwards any popup JSON in the data payload as an explicit broadcast.
 * For messages with a notification payload, it then either posts at once or asks Glide to preload
 * the image URL, and the listener calls showNotification with the loaded drawable or with null.
 * showNotification makes sure the channel exists, builds a launch intent from the message extras
 * and click action, wraps it in a PendingIntent and posts it under a time-based id. New tokens are
 * saved to shared preferences.
 */
package group.deny.google

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import app.analytics.AppPreferences
import app.util.ViewFinder
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tibok.app.R

class FCMService : FirebaseMessagingService() {


    /**
     * Resolved from the application context on first use, then reused for channel lookup and for
     * posting.
     */
    val notificationManager by lazy {
        applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    fun showNotification(notificationData: RemoteMessage.Notification, icon: Drawable?, remoteMessage: RemoteMessage) {
        val channelId: String
        val channelName: String
        // Channels exist only from Android 8.0. The channel is created with high importance only
        // when it is absent, and an existing channel keeps the importance it was created with.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            channelId = applicationContext.getString(R.string.notification_channel_id)
            channelName = applicationContext.getString(R.string.notification_channel_name)
            val channel =
                notificationManager.getNotificationChannel(channelId)
            if (channel == null) {
                val channel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.apply {
                    description = channelName
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
        // The channel id is passed on every version; versions without channels ignore it.
        val builder = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.notification_channel_id))
        builder.setOnlyAlertOnce(true)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        val intent = Intent().putExtras(remoteMessage.toIntent())
        // With a click action, the intent keeps that action only if some activity declares it with
        // the default category; otherwise it falls back to opening the launcher activity. Without
        // a click action, the intent has no action and carries only the message extras.
        notificationData.clickAction?.let { path ->
            val packageManager = application.packageManager
            val pathIntent = Intent(path)
            pathIntent.addCategory(Intent.CATEGORY_DEFAULT)
            val activities = packageManager.queryIntentActivities(pathIntent, PackageManager.GET_RESOLVED_FILTER)
            if (activities.size > 0) {
                intent.action = path
            } else {
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
            }
        }
        // Limiting the intent to the app's own package means only this app's activities can
        // receive the tap.
        intent.`package` = applicationContext.packageName
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Truncating the millisecond clock to Int gives successive posts different request codes.
        // Because of that, FLAG_CANCEL_CURRENT does not cancel an earlier notification's
        // PendingIntent.
        val requestCode = System.currentTimeMillis().toInt()
        @SuppressLint("UnspecifiedImmutableFlag")
        val flag = if (SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        // Options are passed only from Android 14, where they opt this PendingIntent in to
        // background activity starts; below that the bundle is null.
        val bundle = if (SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            null
        } else {
            ActivityOptions.makeBasic().apply {
                setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
            }.toBundle()
        }
        // The analytics helper receives the same request code, intent, flags and bundle both
        // before and after the PendingIntent is created, and also receives the created
        // PendingIntent afterwards.
        PushAutoTrackHelper.hookIntentGetActivityBundle(applicationContext, requestCode, intent, flag, bundle)
        val pendingIntent = PendingIntent.getActivity(applicationContext, requestCode, intent, flag, bundle)
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(pendingIntent, applicationContext, requestCode, intent, flag, bundle)
        builder.setContentIntent(pendingIntent)
        val title = notificationData.title
        builder.setContentTitle(title)
        val content = notificationData.body
        builder.setContentText(content)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        // With a loaded image, the drawable is treated as a BitmapDrawable. Its bitmap serves as
        // both the large icon and the expanded big picture, and bigLargeIcon(null) hides the large
        // icon once the notification is expanded.
        icon?.let { drawable ->
            drawable as BitmapDrawable
            builder.setLargeIcon(drawable.bitmap)
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.setBigContentTitle(notificationData.title)
            val image = drawable.bitmap
            bigPictureStyle.bigPicture(image)
            bigPictureStyle.bigLargeIcon(null as android.graphics.Bitmap?)
            builder.setStyle(bigPictureStyle)
        }
        // A time-based id makes each post add a new notification instead of replacing an earlier
        // one; onNotify then reports the posted notification to the analytics helper.
        val nationId = System.currentTimeMillis().toInt()
        val notification = builder.build()
        notificationManager.notify(nationId, notification)
        PushAutoTrackHelper.onNotify(notificationManager, nationId, notification)
    }

    /**
     * The message's String data, without reserved keys (the library's RemoteMessage.getData(), once
     * merged in here, builds it).
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // An entry under this key is forwarded whole, as the jsonString extra, whether or not the
        // message also has a notification payload.
        val objectString = remoteMessage.data["touch_event_popup"]
        if (objectString != null) {
            val touchEventIntent = Intent("operation.dialog.lib.receiver.OperationDataReceiver")
            touchEventIntent.putExtra("jsonString", objectString)
            // Naming the receiver class makes the broadcast explicit, so it is addressed to that
            // single receiver in this app.
            touchEventIntent.setClassName(
                applicationContext,
                "operation.dialog.lib.receiver.OperationDataReceiver"
            )
            this@FCMService.sendBroadcast(touchEventIntent)
        }
        // Messages without a notification payload get one built from the raw bundle when it
        // holds notification keys (RemoteMessage.getNotification()).
        remoteMessage.notification?.let { notificationData ->
            val iconUri = notificationData.imageUrl
            // Glide preloads the image only when the payload carries an image URL; the listener
            // then posts the notification once the load succeeds or fails.
            val iconTarget = iconUri?.let {
                val targetListener = NotificationImageListener(
                    service = this@FCMService,
                    notificationData = notificationData,
                    message = remoteMessage
                )
                Glide.with(applicationContext).load(it).listener(targetListener).preload()
            }
            // preload returns a target, so iconTarget is null only when there is no image URL;
            // such messages are posted at once without an image.
            if (iconTarget == null) {
                showNotification(notificationData, null, remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        // apply writes the token asynchronously, so it may not yet be on disk when
        // onPushTokenUpdated runs.
        AppPreferences.mPreferences.edit().putString("fcm_token", token).apply()
        ViewFinder.onPushTokenUpdated()
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

}
