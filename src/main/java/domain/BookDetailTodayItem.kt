/*
 * One entry of BookDetailTodayBooks' list: cover, id, name and count.
 */
package domain

import app.model2.BookCover

data class BookDetailTodayItem(
    val cover: BookCover,
    val id: Int,
    val name: String,
    val count: Int
)
