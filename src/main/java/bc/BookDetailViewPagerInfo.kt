package bc

import model.TopBookItem

/** The book page's top carousel: its books, and the id of the book the page shows. */
data class BookDetailViewPagerInfo(val books: List<TopBookItem>?, val bookId: String?)
