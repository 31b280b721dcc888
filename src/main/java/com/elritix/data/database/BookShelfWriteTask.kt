/*
 * Performs one batch write to a user's shelf and reading data when run, with type choosing the
 * operation: 0 migrates BookShelf entries, 1 inserts Book items stamped with the provider's
 * timestamp, 2 marks book ids as favorites in read records, and any other value takes book ids off
 * the shelf. The element types of bookList must match the chosen type, or the casts throw.
 */
package com.elritix.data.database

import app.model.Book
import app.model.BookShelf
import app.model.ReadRecord

/**
 * BookShelfWriteTask
 *
 */
class BookShelfWriteTask(
    val bookList: Collection<*>,
    val provider: BookShelfDao,
    val userId: Int,
    val type: Int
) : Runnable {

    /**
     * Leaves type at 0, so tasks built with this constructor always run the shelf migration.
     */
    constructor(provider: BookShelfDao, userId: Int, bookList: List<*>) : this(bookList, provider, userId, 0)

    override fun run() {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                provider.bookShelfMigration(userId, ArrayList(bookList as List<BookShelf>)).subscribe()
            }

            1 -> {
                (bookList as List<*>).forEach {
                    provider.inSertBook(it as Book, userId, provider.getTimeStamp(userId))
                }
            }

            2 -> {
                (bookList as List<*>).forEachIndexed { index, item ->
                    val bookId = (item as Number).toInt()
                    // favTime counts the items left from this position: for three ids, indexes 0,
                    // 1 and 2 give 3, 2 and 1, so earlier ids get larger values.
                    val chapterInfoEntity = bookList.size - index
                    provider.db.let {
                        val record = it.database.libraryDao().getReadRecord(bookId, userId)
                        if (record == null) {
                            it.database.libraryDao().insert(
                                ReadRecord().apply {
                                    this.bookId = bookId
                                    favorite = true
                                    favTime = chapterInfoEntity.toLong()
                                    uid = userId
                                }
                            )
                        } else {
                            it.database.libraryDao().updateRecordUpdate(System.currentTimeMillis() / 1000L, bookId, userId)
                        }
                    }
                    // Runs for every id with flag 0, whether a record was inserted or updated; the
                    // removal branch passes 1.
                    provider.updateReadTime(userId, bookId, 0)
                }
            }

            else -> {
                (bookList as Set<*>).forEach { item ->
                    val bookId = (item as Number).toInt()
                    // Removal needs bookList to be a Set of numbers; for each id, updateReadTime
                    // runs with flag 1 before the shelf row is deleted.
                    provider.updateReadTime(userId, bookId, 1)
                    provider.db.database.bookShelfDao().run {
                        deleteBook(userId, bookId)
                    }
                }
            }
        }
    }
}
