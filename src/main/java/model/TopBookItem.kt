package model

/** A book of the book page's top carousel: its id and cover URL. */
data class TopBookItem(val bookId: Int, val url: String)
