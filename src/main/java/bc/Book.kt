package bc

import group.deny.english.injection.RepositoryProvider

/** A book (app.model2.Book). */
typealias Book = app.model2.Book

/** How many chapters of the book's catalog the device holds. */
val Book.cachedChapterCount: Int get() = RepositoryProvider.getBookRepo().getCachedCatalogSize(id)
