package gc

/** A book of a list (app.model2.SearchBook). */
typealias BookItem = app.model2.SearchBook
