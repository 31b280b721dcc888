package model

import app.model2.BookCover

/** A book in a fans' ranking card: its cover. */
data class TopFanItem(val bookId: Int, val cover: BookCover?)
