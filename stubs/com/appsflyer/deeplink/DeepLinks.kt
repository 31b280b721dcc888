// Part of the AppsFlyer stand-in (see AppsFlyerLib.kt): a deep link as the listener receives it.
package com.appsflyer.deeplink

fun interface DeepLinkListener {
    fun onDeepLinking(deepLinkResult: DeepLinkResult)
}

class DeepLinkResult(val deepLink: DeepLink?)

/** The link's values by name. */
class DeepLink(private val values: Map<String, String>) {
    fun getStringValue(key: String): String? = values[key]

    val isDeferred: Boolean? get() = values["is_deferred"]?.toBoolean()

    val deepLinkValue: String? get() = values["deep_link_value"]

    val mediaSource: String? get() = values["media_source"]
}
