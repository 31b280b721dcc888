package com.elritix.data.searchcache

import android.content.Context
import com.squareup.moshi.Moshi

// Its base class (the shrinker's androidx.work.i_2) is not in the tree and no caller uses a member of it.
class CacheClient(
    context: Context
) {

    /**
     * This Moshi instance is separate from the preference CacheClient's serializer, and is built
     * on first use.
     */
    val serializer by lazy { Moshi.Builder().build() }
}
