package com.elritix.data

import app.model2.Book
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class AddToLibrary3(
    private val repository: BookShelfDataRepository,
    private val bookId: Int,
    private val folderName: String
) : Function1<Book, CompletableSource> {
    override fun invoke(it: Book): CompletableSource {
        // Only user ids above zero reach the server; otherwise this completes with no request.
        return if (repository.store.getUserId() > 0) {
            // Book and folder orders are one past the local maximums, e.g. a max of 7 sends 8.0.
            repository.store.remote.api.addToBookShelf(
                bookId,
                1,
                0,
                repository.store.database.local.db.bookShelfDao().getMaxBookOrder(repository.store.getUserId()).toFloat() + 1,
                repository.store.database.local.db.bookShelfDao().getMaxFolderOrder(repository.store.getUserId()).toFloat() + 1,
                folderName
            ).ignoreElement()
        } else {
            Completable.complete()
        }
    }
}
