package com.elritix.data.preference.cache

import android.content.Context
import androidx.work.i_2
import com.squareup.moshi.Moshi

class CacheClient(
    context: Context
) : i_2(context) {

    /**
     * Built once, on first access, per CacheClient; lazy's default locking shares it across
     * threads.
     */
    val serializer by lazy { Moshi.Builder().build() }

}
