package group.deny.platform_google

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import group.deny.platform_api.PushProvider
import kotlinx.coroutines.tasks.await

/** Push through Firebase Cloud Messaging: the device token and topic subscriptions. */
class GooglePushPlatform : PushProvider.PushChannel {

    /** The FCM token, or null when it can't be had (no Play services, no network). */
    override suspend fun fetchToken(context: Context): String? = try {
        FirebaseMessaging.getInstance().token.await()
    } catch (e: Exception) {
        null
    }

    override fun init(context: Context) {}

    override fun subscribe(context: Context, topics: List<String>) {
        topics.forEach { FirebaseMessaging.getInstance().subscribeToTopic(it) }
    }

    override fun unsubscribe(context: Context, vararg topics: String) {
        topics.forEach { FirebaseMessaging.getInstance().unsubscribeFromTopic(it) }
    }
}
