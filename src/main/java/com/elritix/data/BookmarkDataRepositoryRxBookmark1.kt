package com.elritix.data

import app.model.BookmarkRecord
import app.model2.Bookmark
import com.bumptech.glide.toChapterEntry

/**
 * Converts one stored BookmarkRecord into a Bookmark through toChapterEntry.
 */
internal object BookmarkDataRepositoryRxBookmark1 : Function1<BookmarkRecord, Bookmark> {
    override fun invoke(it: BookmarkRecord) = it.toChapterEntry()
}
