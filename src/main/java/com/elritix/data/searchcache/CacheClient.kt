package com.elritix.data.searchcache

import android.content.Context
import androidx.work.i_2
import com.squareup.moshi.Moshi

class CacheClient(
    context: Context
) : i_2(context) {

    /**
     * This Moshi instance is separate from the preference CacheClient's serializer, and is built
     * on first use.
     */
    val serializer by lazy { Moshi.Builder().build() }
}
