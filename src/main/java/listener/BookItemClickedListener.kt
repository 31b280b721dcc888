package listener

/** Told which book row was clicked: the book's id, then optional title, source and position. */
typealias BookItemClickedListener = (bookId: String, title: String?, source: String?, position: Int?) -> Unit
