/*
 * Adds a book to the remote shelf for a signed-in user, in the top folder and ordered after the
 * highest local book and folder orders. It finishes at once for other users.
 */
package com.elritix.data

import app.model2.Book
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class AddToDefaultLibrary3(private val repository: BookShelfDataRepository, private val bookId: Int) : Function1<Book, CompletableSource> {
    override fun invoke(it: Book): CompletableSource {
        // A userId of 0 or below sends no request and completes immediately.
        return if (repository.coreStore.userId > 0) {
            // Both orders are read from the local DAO and raised by one, so a max book order of 7
            // sends 8. ignoreElement drops the response value.
            repository.coreStore.network.api.addToBookShelf(
                bookId,
                1,
                0,
                repository.coreStore.database.db.database.bookShelfDao().getMaxBookOrder(repository.coreStore.userId) + 1,
                repository.coreStore.database.db.database.bookShelfDao().getMaxFolderOrder(repository.coreStore.userId) + 1,
                repository.coreStore.database.getTopFolderName(repository.coreStore.userId)
            ).ignoreElement()
        } else {
            Completable.complete()
        }
    }
}
