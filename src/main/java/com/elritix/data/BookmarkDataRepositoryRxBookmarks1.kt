package com.elritix.data

import app.model.BookmarkRecord
import app.model2.Bookmark
import com.bumptech.glide.toChapterEntry

/**
 * One Bookmark per record, in order; a null record fails at the not-null assertion.
 */
internal object BookmarkDataRepositoryRxBookmarks1 : Function1<List<@JvmSuppressWildcards BookmarkRecord?>, List<@JvmSuppressWildcards Bookmark>> {
    override fun invoke(it: List<@JvmSuppressWildcards BookmarkRecord?>) =
        it.map { record -> record!!.toChapterEntry() }
}
