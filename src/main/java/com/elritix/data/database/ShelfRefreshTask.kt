/*
 * Rewrites one user's local shelf or download state when run: type 0 renumbers the shelf ordering
 * fields, and any other value cleans up the download list. Both branches work directly through
 * provider.db's database DAOs, reading the current rows first and then updating them one at a
 * time.
 */
package com.elritix.data.database

/**
 *
 * Shelf Refresh Task
 */
class ShelfRefreshTask(
    val provider: BookShelfDao,
    val userId: Int,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                provider.db.run {
                    // Renumber orderFile by the current position of the real books (bookId > 0)
                    val shelfBooks = database.bookShelfDao().fetchShelfBooks(userId)
                    // Positions are 0-based: with three real books, orderFile becomes 0, 1 and 2
                    // in fetch order.
                    shelfBooks.forEachIndexed { index, bookShelf ->
                        database.bookShelfDao().updateShelfOrderFile(index.toFloat(), bookShelf.tId, userId)
                    }

                    // Books and folders get a descending order counted from the number of real books
                    database.bookShelfDao().fetchShelfList(userId).forEachIndexed { index, bookShelf ->
                        if (bookShelf.bookId > 0) {
                            // The value is the real-book count minus the list index: with three
                            // real books and five entries, the values run 3, 2, 1, 0, -1, so
                            // entries far down the list go negative. Real books are updated by tId
                            // through updateShelfOrderTop, and other entries by tId and
                            // folderName.
                            database.bookShelfDao().updateShelfOrderTop(shelfBooks.size.toFloat() - index,
                                bookShelf.tId,
                                userId)
                        } else {
                            database.bookShelfDao().updateShelfOrder(shelfBooks.size.toFloat() - index,
                                bookShelf.tId,
                                bookShelf.folderName,
                                userId)
                        }
                    }
                }
            }

            else -> {
                provider.db.run {
                    // Drop downloads without any chapter, reset the state of the unfinished ones
                    database.downloadDao().fetchDownloadList(userId).forEach { download ->
                        if (download.downloadedChapterNum == 0) {
                            // A download with chapters already saved and state 0 is left
                            // unchanged; every other download with chapters has its state and the
                            // two following values reset to 0.
                            provider.deleteDownload(download.bookId, userId)
                        } else if (download.downloadState != 0) {
                            provider.updateDownload(download.bookId,
                                userId,
                                0,
                                0,
                                0)
                        }
                    }
                }
            }
        }
    }
}
