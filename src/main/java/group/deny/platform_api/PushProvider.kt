/*
 * Asks every registered push channel for its token in turn and hands each channel id and token to
 * a caller callback on the main thread.
 */
package group.deny.platform_api

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PushProvider {

    /**
     * Iterated in insertion order by requestPushToken.
     */
    val handlers =
        mutableMapOf<String, PushChannel>()

    interface PushChannel {

        suspend fun fetchToken(context: Context): String?

        fun init(context: Context)

        fun subscribe(context: Context, topics: List<String>)

        fun unsubscribe(context: Context, vararg topics: String)
    }

    fun requestPushToken(
        context: Context,
        block: (channelId: String, token: String?) -> Unit
    ) {
        CoroutineScope(Job() + Dispatchers.Main.immediate).launch {
            handlers.forEach {
                // Each fetch finishes before the next starts; a null token still reaches the
                // block.
                val token = it.value.fetchToken(context)
                block(it.key, token)
            }
        }
    }
}
