/*
 * Converts each shelf entity to an ExtendBookShelf with toBookInfoEntity, keeping list order and
 * size; empty input gives empty output.
 */
package com.elritix.data

import app.model.BookShelfEntity
import app.model2.ExtendBookShelf
import com.bumptech.glide.toBookInfoEntity

internal object GetBookShelfFileWithFolder1 : Function1<List<BookShelfEntity>, List<ExtendBookShelf>> {
    override fun invoke(it: List<BookShelfEntity>): List<ExtendBookShelf> {
        return it.map { it.toBookInfoEntity() }
    }
}
