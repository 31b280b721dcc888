/*
 * Converts one BookShelf into a BookInfo through toShelfEntity, with nothing else changed.
 */
package com.elritix.data

import app.model.BookShelf
import app.model2.BookInfo
import com.bumptech.glide.toShelfEntity

internal object GetDefaultFolder1 : Function1<BookShelf, BookInfo> {
    override fun invoke(it: BookShelf): BookInfo {
        return it.toShelfEntity()
    }
}
