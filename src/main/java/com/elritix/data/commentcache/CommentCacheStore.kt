package com.elritix.data.commentcache

import android.content.Context
import com.elritix.data.cache.KvStore
import com.squareup.moshi.Moshi

class CommentCacheStore(context: Context) : KvStore(context) {
    /**
     * Wrapped in lazy, so the Moshi instance is created on the first serializer.value read, not
     * when the store is constructed.
     */
    val serializer = lazy { Moshi.Builder().build() }
}
