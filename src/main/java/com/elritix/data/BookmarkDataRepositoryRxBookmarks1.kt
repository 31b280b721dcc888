package com.elritix.data

import app.model.BookmarkRecord
import app.model2.Bookmark
import com.bumptech.glide.c_2

/**
 * One Bookmark per record, in order; null records also go to c_2.A.
 */
internal object BookmarkDataRepositoryRxBookmarks1 : Function1<List<@JvmSuppressWildcards BookmarkRecord?>, List<@JvmSuppressWildcards Bookmark>> {
    override fun invoke(it: List<@JvmSuppressWildcards BookmarkRecord?>) =
        it.map(c_2::A)
}
