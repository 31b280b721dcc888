package com.elritix.data.commentcache

import android.content.Context
import androidx.work.impl.model.f_2

class CommentCacheStore(context: Context) : f_2(context) {
    /**
     * Wrapped in lazy, so CacheClientSerializer is created on the first serializer.value read, not
     * when the store is constructed.
     */
    val serializer = lazy { CacheClientSerializer() }
}
