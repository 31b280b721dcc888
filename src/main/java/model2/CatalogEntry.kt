package model2

import app.model2.BookCover

/**
 * A downloaded chapter of the offline catalog.
 */
data class CatalogEntry(
    val bookId: Int,
    val chapterId: Int,
    val itemId: Int,
    val bookName: String,
    val cover: BookCover?,
    val sectionId: Int,
    val orderId: Int,
    val itemName: String,
    val readerStatus: Int,
    val bufferStatus: Int
)
