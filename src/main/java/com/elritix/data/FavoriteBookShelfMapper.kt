/*
 * Turns a stored favorite book into a BookShelfItem; all conversion is handed to f2_2.I.
 */
package com.elritix.data

import androidx.core.view.f2_2
import entity.FavoriteBookModel
import model.BookShelfItem

internal object FavoriteBookShelfMapper : (FavoriteBookModel) -> BookShelfItem {

    override fun invoke(it: FavoriteBookModel): BookShelfItem {
        return f2_2.I(it)
    }
}
