/*
 * Checks the current user's local shelf size before a book is added, passing the book on unchanged
 * or failing the Single with a shelf-full error.
 */
package com.elritix.data

import app.model2.Book
import com.elritix.common.exception.ResolvedErrorException
import io.reactivex.Single
import io.reactivex.SingleSource

internal class AddToDefaultLibrary1(private val repository: BookShelfDataRepository) : Function1<Book, SingleSource<Book>> {
    override fun invoke(it: Book): SingleSource<Book> {
        val store = repository.coreStore
        val bookCount = store.database.db.database.bookShelfDao().getBookCount(store.userId)
        // A null count passes the book through, a count of 99 passes it, and 100 or more fails the
        // stream.
        return if (bookCount != null && bookCount >= 100)
            Single.error(ResolvedErrorException(-3, "ERROR_BOOKSHELF_FULL"))
        else
            Single.just(it)
    }
}
