package repository

/** The book repository, as the other version's book pages hold it. */
typealias BookRepository = com.elritix.data.BookDataRepository
