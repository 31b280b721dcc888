package com.elritix.data

import app.model.Book
import app.model2.Book as ModelBook
import com.bumptech.glide.toDomainBook

/**
 * Maps app.model.Book to app.model2.Book; holds no state, so one instance serves all.
 */
internal object GetBook1Then4 : Function1<Book, ModelBook> {
    override fun invoke(it: Book): ModelBook {
        return it.toDomainBook()
    }
}
