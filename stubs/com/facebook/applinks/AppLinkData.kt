// Stand-in for the Facebook SDK's app links (com.facebook.android:facebook-applinks, not served here):
// only the members the app calls. The real SDK asks Facebook's servers for a deferred app link on
// first launch; this stand-in has no server, so every fetch answers "no deferred link" (null).
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {

    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            completionHandler.onDeferredAppLinkDataFetched(null)
        }
    }
}
