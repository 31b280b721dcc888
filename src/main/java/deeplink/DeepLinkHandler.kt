package deeplink

import android.content.Context
import android.net.Uri
import router.AccessChecker

/** Opens the link a screen was started with, once what it waited for (a sign-in) is done. */
object DeepLinkHandler {
    @JvmStatic
    fun handle(context: Context, uri: Uri): Boolean = AccessChecker().navigate(context, uri.toString(), "deeplink")
}
