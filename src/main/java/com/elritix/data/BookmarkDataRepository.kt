package com.elritix.data

class BookmarkDataRepository(
    val coreStore: CoreStore
) {
    /**
     * Each list the DAO emits is mapped row by row with toChapterEntry.
     */
    fun rxBookmarks(bookId: Int, userId: Int) =
        coreStore.database.db.database.bookmarkDao().bookmarks(bookId, userId)
            .map { BookmarkDataRepositoryRxBookmarks1(it) }

    /**
     * This is a one-time lookup scoped to a single chapter.
     */
    fun getBookmarks(chapterId: Int, bookId: Int, userId: Int) =
        coreStore.database.db.database.bookmarkDao().bookmarksOnce(chapterId, bookId, userId)
            .map { BookmarkDataRepositoryRxBookmarksByChapter1(it) }
}
