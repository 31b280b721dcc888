/*
 * Converts favorite shelf entities to ExtendBookShelf items with toBookInfoEntity, in the same
 * order.
 */
package com.elritix.data

import app.model.BookShelfEntity
import app.model2.ExtendBookShelf
import com.bumptech.glide.toBookInfoEntity

internal object GetFavoriteBookShelf1 : Function1<List<BookShelfEntity>, List<ExtendBookShelf>> {
    override fun invoke(list: List<BookShelfEntity>): List<ExtendBookShelf> {
        // An empty input returns a new empty list without calling the mapper.
        return if (list.isEmpty()) {
            listOf()
        } else {
            list.map { it.toBookInfoEntity() }
        }
    }
}
