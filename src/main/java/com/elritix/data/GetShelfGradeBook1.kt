/*
 * Turns a server response map into grade-book items, reading only the list stored under the "data"
 * key.
 */
package com.elritix.data

import app.model2.GradeBook
import com.elritix.data.network.model.ShelfGradeBookModel
import app.util2.toImage

internal object GetShelfGradeBook1 : Function1<Map<String, List<ShelfGradeBookModel>>, List<GradeBook>?> {
    override fun invoke(it: Map<String, List<ShelfGradeBookModel>>): List<GradeBook>? {
        // A map without "data" gives null rather than an empty list. Each model keeps its order,
        // and its cover is passed through toImage.
        return it["data"]?.map {
            GradeBook(
                it.bookId,
                it.bookName,
                it.authorName,
                it.cover.toImage(),
                it.score,
                it.intro,
                it.label
            )
        }
    }
}
