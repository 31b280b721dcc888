/*
 * Error fallback for a book lookup that swaps a failure for the book held by the constructor when
 * there is one.
 */
package com.elritix.data

import app.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource

internal class GetBook1Then2(private val book: Book?) : Function1<Throwable, SingleSource<Book>> {
    override fun invoke(it: Throwable): SingleSource<Book> {
        // With a held book the Single emits it. With null the same Throwable is re-emitted.
        return if (book != null)
            Single.just(book)
        else
            Single.error(it)
    }
}
