package com.elritix.data

import com.bumptech.glide.c_2

class BookmarkDataRepository(
    val coreStore: CoreStore
) {
    /**
     * Each list the DAO emits is mapped row by row with c_2.A.
     */
    fun rxBookmarks(bookId: Int, userId: Int) =
        coreStore.database.provider.db.bookmarkDao().bookmarks(bookId, userId)
            .map {
                it.map { bookmark ->
                    c_2.A(bookmark)
                }
            }

    /**
     * This is a one-time lookup scoped to a single chapter.
     */
    fun getBookmarks(chapterId: Int, bookId: Int, userId: Int) =
        coreStore.database.provider.db.bookmarkDao().bookmarksOnce(chapterId, bookId, userId).map { bookmark ->
            c_2.A(bookmark)
        }
}
