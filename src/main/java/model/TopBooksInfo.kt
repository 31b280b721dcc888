package model

/** The books a list page showed around the one opened ([bookId]), for the book page's top carousel. */
data class TopBooksInfo(val bookId: String, val topBooks: List<TopBookItem>)
