/*
 * Stores a network book model locally through upsertBook, after converting it with toBookEntity,
 * and returns the Book that upsertBook yields.
 */
package com.elritix.data

import app.model.Book
import com.bumptech.glide.toBookEntity
import com.elritix.data.network.model.BookModel

internal class GetBook1Then1(private val repository: BookShelfDataRepository) : Function1<BookModel, Book> {
    override fun invoke(it: BookModel): Book {
        return repository.coreStore.database.upsertBook(it.toBookEntity())
    }
}
