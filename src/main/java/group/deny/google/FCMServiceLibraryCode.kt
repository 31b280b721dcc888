// Out of the build (build-excludes.txt): the first commit's text of FCMService.kt, whose methods inlined Firebase messaging and NotificationCompat internals (the data map, the notification payload, the channel and builder); the built FCMService.kt calls the libraries.
package group.deny.google

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.graphics.drawable.IconCompat
import androidx.privacysandbox.ads.adservices.topics.b_2
import app.analytics.AppPreferences
import app.bookshelf.DownloadDao
import app.util.ViewFinder
import channels.ChannelFactory
import collection.DataMap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.r_2
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tibok.app.R
import compat.NotificationBuilder
import compat.PictureStyle
import target.RequestTarget

/**
 * Turns incoming FCM messages into system notifications and keeps the device token stored.
 * onMessageReceived first fills the message's d map with its plain String data when d is null,
 * broadcasts any "touch_event_popup" value, and builds e from c when DownloadDao.isNotification
 * accepts c. When e has no c, it calls showNotification right away with no icon. Otherwise it
 * starts an image load with a NotificationImageListener, and this method does not call
 * showNotification itself. showNotification makes sure the channel exists, builds an intent for
 * this app, wraps it in a PendingIntent and posts the notification under a time-based id.
 */
class FCMService : FirebaseMessagingService() {


    /**
     * Lazy, so the system service is looked up on first use, after the service is attached; a
     * plain initializer would run before applicationContext exists.
     */
    val notificationManager by lazy {
        applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    fun showNotification(notificationData: r_2, icon: Drawable?, remoteMessage: RemoteMessage) {
        val channelId: String
        val channelName: String
        // Notification channels exist only from API 26. The channel is created only when none is
        // registered under the id, so later messages reuse it.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            channelId = applicationContext.getString(R.string.notification_channel_id)
            channelName = applicationContext.getString(R.string.notification_channel_name)
            val channel =
                notificationManager.getNotificationChannel(channelId)
            if (channel == null) {
                ChannelFactory.prepare()
                val channel =
                    ChannelFactory.create(channelId, channelName)
                channel.apply {
                    description = channelName
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
        val builder = NotificationBuilder(applicationContext, applicationContext.getString(R.string.notification_channel_id))
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
        builder.notification.icon = R.mipmap.ic_launcher
        // The intent carries every extra of the message's c bundle, including keys that
        // onMessageReceived leaves out of d.
        val intent = Intent().putExtras(remoteMessage.c)
        // d is kept as the intent action only if some activity resolves that action in the default
        // category. Otherwise the intent opens the launcher activity. When d is null, no action is
        // set at all.
        notificationData.d?.let { path ->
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
        // Setting the package limits resolution to this app's own activities.
        intent.`package` = applicationContext.packageName
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The current milliseconds cut to an Int keep only the low 32 bits, so the code can be
        // negative. For example, 5_000_000_000 becomes 705_032_704. A new code every millisecond
        // keeps each notification's PendingIntent separate.
        val requestCode = System.currentTimeMillis().toInt()
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that matches this one.
        @SuppressLint("UnspecifiedImmutableFlag")
        val flag = if (SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        // Below API 34 no activity options are passed.
        val bundle = if (SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            null
        } else {
            ActivityOptions.makeBasic().apply {
                b_2.h(this)
            }.toBundle()
        }
        // The analytics helper gets the same arguments before and after the PendingIntent is
        // created, and the created PendingIntent as well.
        PushAutoTrackHelper.hookIntentGetActivityBundle(applicationContext, requestCode, intent, flag, bundle)
        val pendingIntent = PendingIntent.getActivity(applicationContext, requestCode, intent, flag, bundle)
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(pendingIntent, applicationContext, requestCode, intent, flag, bundle)
        builder.contentIntent = pendingIntent
        val title =  NotificationBuilder.limitLength(notificationData.a)
        builder.contentTitle = title
        val content = NotificationBuilder.limitLength(notificationData.b)
        builder.contentText = content
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
        // This priority only takes effect below API 26. From API 26 the channel's importance
        // decides instead.
        builder.priority = Notification.PRIORITY_HIGH
        // A given icon's bitmap serves as the large icon and as the picture of the expanded style.
        icon?.let { drawable ->
            drawable as BitmapDrawable
            builder.setLargeIcon(drawable.bitmap)
            val bigPictureStyle = PictureStyle()
            bigPictureStyle.title = NotificationBuilder.limitLength(notificationData.a)
            val image = drawable.bitmap
            bigPictureStyle.picture = if (image == null) {
                null
            } else {
                IconCompat(1).also { it.b = image }
            }
            bigPictureStyle.largeIcon = null
            bigPictureStyle.largeIconSet = true
            builder.setStyle(bigPictureStyle)
        }
        // The id is also time-based, so each message adds a new notification. Two messages posted
        // in the same millisecond share an id, and the second replaces the first.
        val nationId = System.currentTimeMillis().toInt()
        val notification = builder.build()
        notificationManager.notify(nationId, notification)
        PushAutoTrackHelper.onNotify(notificationManager, nationId, notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // d is filled only once per message. Later reads, including the popup lookup below, use
        // the cached map.
        if (remoteMessage.d == null) {
            val arrayMap = DataMap()
            val ir = remoteMessage.c.keySet().iterator()
            while (ir.hasNext()) {
                val key = ir.next()
                val value = remoteMessage.c.get(key)
                val valueString = if (value is String) value else null

                // Only copy a key if we have a non-null String mapping;
                // keys with non-String mappings won't have been deemed to be intended for
                // FCM.
                if (valueString == null) {
                    continue
                }
                // Ignore the reserved words.
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals(
                        "message_type"
                    ) || key.equals("collapse_key")
                ) {
                    continue
                }
                arrayMap[key] = valueString
            }
            // The map is stored back on the message, so the c bundle is scanned only once.
            remoteMessage.d = arrayMap
        }
        // A "touch_event_popup" value is sent as an explicit broadcast to OperationDataReceiver
        // inside this package, under the "jsonString" extra. Messages without that key skip this
        // step.
        val objectString = remoteMessage.d.getOrDefault("touch_event_popup", null) as String?
        if (objectString != null) {
            val touchEventIntent = Intent("operation.dialog.lib.receiver.OperationDataReceiver")
            touchEventIntent.putExtra("jsonString", objectString)
            touchEventIntent.setClassName(
                applicationContext,
                "operation.dialog.lib.receiver.OperationDataReceiver"
            )
            this@FCMService.sendBroadcast(touchEventIntent)
        }
        // e is derived from c only when it is missing and DownloadDao.isNotification accepts c.
        // Otherwise a message without e posts nothing.
        if (remoteMessage.e == null && DownloadDao.isNotification(remoteMessage.c)) {
            remoteMessage.e = r_2(DownloadDao(remoteMessage.c))
        }
        remoteMessage.e?.let { notificationData ->
            val iconUri = notificationData.c?.let { url ->
                Uri.parse(url)
            }
            val iconTarget = iconUri?.let {
                val requestBuilder = com.bumptech.glide.b_2.e(applicationContext).l(Drawable::class.java)
                val builder = requestBuilder.K(iconUri)
                val buildCallback =
                    if (ContentResolver.SCHEME_ANDROID_RESOURCE == iconUri.scheme) {
                        requestBuilder.D(builder)
                    } else builder
                // The listener gets the service, the notification data and the message, which is
                // everything showNotification takes apart from the icon.
                val targetListener = NotificationImageListener(
                    service = this@FCMService,
                    notificationData = notificationData,
                    message = remoteMessage
                )
                val imageRequest = buildCallback.J(targetListener)
                val preloadTarget = RequestTarget(imageRequest.R)
                imageRequest.I(preloadTarget, imageRequest)
                preloadTarget
            }
            if (iconTarget == null) {
                showNotification(notificationData, null, remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is saved under "fcm_token" with apply, which writes to disk asynchronously.
        // ViewFinder is told only after the edit is queued.
        AppPreferences.mPreferences.edit().putString("fcm_token", token).apply()
        ViewFinder.onTokenUpdated()
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

}
