/*
 * Removes the constructor's book from the current user's local shelf, using one userId for both
 * steps.
 */
package com.elritix.data

internal class DeleteSingleBookShelf1(private val repository: BookShelfDataRepository, private val bookId: Int) : (kotlin.Int?) -> kotlin.Unit {
    override fun invoke(it: kotlin.Int?) {
        val userId = repository.coreStore.userId
        // The read record is updated before the shelf row is deleted.
        repository.coreStore.database.updateReadRecord(userId, bookId, 1)
        repository.coreStore.database.db.database.bookShelfDao().deleteBook(userId, bookId)
    }
}
