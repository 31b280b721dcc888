package bc

/** The other version's screens name model.BookItem under this package too. */
typealias BookItem = model.BookItem
