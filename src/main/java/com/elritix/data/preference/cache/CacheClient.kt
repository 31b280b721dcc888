package com.elritix.data.preference.cache

import android.content.Context
import com.squareup.moshi.Moshi

// Its base class (the shrinker's androidx.work.i_2) is not in the tree and no caller uses a member of it.
class CacheClient(
    context: Context
) {

    /**
     * Built once, on first access, per CacheClient; lazy's default locking shares it across
     * threads.
     */
    val serializer by lazy { Moshi.Builder().build() }

}
