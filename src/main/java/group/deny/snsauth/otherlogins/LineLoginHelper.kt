package group.deny.snsauth.otherlogins

import android.content.Context
import android.content.Intent

/**
 * LINE sign-in through its SDK, looked up at run time (AuthManager only calls this once the SDK
 * class is found).
 */
object LineLoginHelper {
    private const val API = "com.linecorp.linesdk.auth.LineLoginApi"

    fun getLoginIntent(context: Context, channelId: String): Intent =
        Class.forName(API).getMethod("getLoginIntent", Context::class.java, String::class.java)
            .invoke(null, context, channelId) as Intent

    /** The access token of a LINE sign-in result, or null when it did not succeed. */
    fun getAccessToken(data: Intent?): String? = try {
        val result = Class.forName(API).getMethod("getLoginResultFromIntent", Intent::class.java).invoke(null, data)
        val credential = result?.javaClass?.getMethod("getLineCredential")?.invoke(result)
        val token = credential?.javaClass?.getMethod("getAccessToken")?.invoke(credential)
        token?.javaClass?.getMethod("getTokenString")?.invoke(token) as String?
    } catch (e: Exception) {
        null
    }
}
