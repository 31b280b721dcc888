package deeplink

import android.content.Context
import router.AccessChecker

/** Opens a link the server gave (an app route or a web page) through the program's router. */
class DeeplinkProcessor {
    fun process(context: Context, link: String?, source: String): Boolean =
        AccessChecker().navigate(context, link, source)
}
