package com.elritix.data

import app.model.BookmarkRecord
import app.model2.Bookmark
import com.bumptech.glide.c_2

/**
 * Chapter-scoped list uses the same per-record mapping through c_2.A.
 */
internal object BookmarkDataRepositoryRxBookmarksByChapter1 : Function1<List<@JvmSuppressWildcards BookmarkRecord?>, List<@JvmSuppressWildcards Bookmark>> {
    override fun invoke(it: List<@JvmSuppressWildcards BookmarkRecord?>) =
        it.map(c_2::A)
}
