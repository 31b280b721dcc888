/*
 * Turns a chapter's nullable BookmarkRecord list into Bookmarks one by one, keeping length and
 * order, so an empty list gives an empty list.
 */
package com.elritix.data

import app.model.BookmarkRecord
import app.model2.Bookmark
import com.bumptech.glide.toChapterEntry

/**
 * Chapter-scoped list uses the same per-record mapping through toChapterEntry.
 */
internal object BookmarkDataRepositoryRxBookmarksByChapter1 : Function1<List<@JvmSuppressWildcards BookmarkRecord?>, List<@JvmSuppressWildcards Bookmark>> {
    /**
     * A single null record throws NullPointerException and fails the whole list.
     */
    override fun invoke(it: List<@JvmSuppressWildcards BookmarkRecord?>) =
        it.map { record -> record!!.toChapterEntry() }
}
