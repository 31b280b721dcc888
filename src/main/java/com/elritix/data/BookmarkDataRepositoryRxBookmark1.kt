package com.elritix.data

import app.model.BookmarkRecord
import app.model2.Bookmark
import com.bumptech.glide.c_2

/**
 * Converts one stored BookmarkRecord into a Bookmark through c_2.A.
 */
internal object BookmarkDataRepositoryRxBookmark1 : Function1<BookmarkRecord, Bookmark> {
    override fun invoke(it: BookmarkRecord) = c_2.A(
        it
    )
}
