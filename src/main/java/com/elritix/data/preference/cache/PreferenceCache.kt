package com.elritix.data.preference.cache

import android.content.Context

/** The preference repository's local cache: its CacheClient. */
class PreferenceCache(context: Context) {
    val cacheClient = CacheClient(context)
}
