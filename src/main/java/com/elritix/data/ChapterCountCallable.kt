/*
 * Builds, on call, the Single that syncs a user's chapter count for one book. The count is the sum
 * of the row stored under user id 0 and the user's own row; a missing row counts as 0. For
 * example, a shared 3 and an own 2 sync 5. A total of 0 or less gives a NoSuchElementException
 * error unless force is set.
 */
package com.elritix.data

import entity.ChapterCountEntity
import io.reactivex.Single
import java.util.NoSuchElementException
import java.util.concurrent.Callable

class ChapterCountCallable(
    private val repository: BookDataRepository,
    private val userId: Int,
    private val bookId: Int,
    private val force: Boolean
) : Callable<Single<*>> {

    override fun call(): Single<*> {
        val dao = repository.store.database.dbHolder.db.chapterCountDao()
        // The count stored under id 0 is added to this user's own count.
        val sharedCount = dao.get(0, bookId)?.count ?: 0
        val record = dao.get(userId, bookId) ?: ChapterCountEntity(bookId, userId, 0, 0)
        // The copy is only used to read the sum; nothing is written back to the DAO.
        val count = record.copy(count = record.count + sharedCount).count
        return if (count <= 0 && !force) {
            Single.error<Any>(NoSuchElementException())
        } else {
            repository.store.network.syncChapterCount(count)
        }
    }
}
