package model

import app.model2.Book

/**
 * A book opened in the reader, with the user's shelf state of it.
 */
data class BookInfo(
    val book: Book,
    val shelfItem: BookShelfItem
)
