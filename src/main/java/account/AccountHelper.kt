package account

import android.content.Context
import group.deny.app.util.AppUtils

object AccountHelper {
    /** A user signed in: the pages that show the account (web pages, the Mine tab) hear of it. */
    @JvmStatic
    fun onLoggedIn(context: Context) = AppUtils.sendUserLoginBroadcast(context)
}
