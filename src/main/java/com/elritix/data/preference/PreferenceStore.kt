package com.elritix.data.preference

import android.content.Context
import com.elritix.common.network.ApiClient
import com.elritix.data.preference.cache.PreferenceCache

/** What PreferenceDataRepository reads: its local cache and the preference API on the app's client. */
class PreferenceStore(context: Context, client: ApiClient) {
    val cache = PreferenceCache(context)

    val api: PreferenceApi = client.create(PreferenceApi::class.java)
}
