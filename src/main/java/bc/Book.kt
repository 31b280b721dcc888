package bc

/** The other version's screens name app.model2.Book under this package too. */
typealias Book = app.model2.Book
