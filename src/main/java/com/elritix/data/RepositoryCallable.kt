package com.elritix.data

import app.framework.common.app.payment.log.applyTransform
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.SimpleBookCatalogModel
import entity.BookEntity
import mapper.EntityMapper
import reactive.SingleSource
import java.util.concurrent.Callable

/**
 * kind picks the branch. 0 loads a catalog and 1 loads a book, both through BookDataRepository.
 * Any other value loads a book through BookShelfDataRepository. owner must be the matching type or
 * the cast throws ClassCastException.
 */
class RepositoryCallable(
    val owner: Any,
    val bookId: Int,
    val kind: Int,
    val forceRefresh: Boolean,
) : Callable<Any> {

    override fun call(): Any {
        when (kind) {
            0 -> {
                val repository = owner as BookDataRepository
                // A null catalog is treated as empty, so it always triggers a network fetch.
                val cache = repository.coreStore.preferences.getCatalog(bookId) ?: emptyList()

                // The cache is served only when refresh isn't forced and it holds at least one
                // chapter.
                if (!forceRefresh && cache.isNotEmpty()) {
                    return SingleSource.just(cache.map { EntityMapper.toSimpleChapter(it, bookId) })
                } else {
                    val network = repository.coreStore.network
                    val catalog = applyTransform(network.api.getBookCatalog(bookId, 0, null))
                    // The fetched catalog is saved before it is turned into chapters, so the next
                    // unforced call can use it.
                    val saveCatalog = FunctionAdapter(19) { model: SimpleBookCatalogModel ->
                        repository.coreStore.preferences.saveBookCatalog(bookId, model)
                    }
                    val saved = io.reactivex.internal.operators.single.e_2(catalog, saveCatalog, 1)
                    val toChapters = LambdaFunction(3) { model: SimpleBookCatalogModel ->
                        model.chapters.map { EntityMapper.toSimpleChapter(it, bookId) }
                    }
                    val mapped = io.reactivex.internal.operators.single.f_2(saved, toChapters, 2)
                    // Falls back to the cached catalog when the request fails
                    val fallback = LambdaFunction(4) { _: Throwable ->
                        cache.map { EntityMapper.toSimpleChapter(it, bookId) }
                    }
                    // If the cache was empty, the fallback lambda yields an empty chapter list
                    // instead of an error.
                    return io.reactivex.internal.operators.single.f_2(mapped, fallback, 1)
                }
            }

            1 -> {
                val repository = owner as BookDataRepository
                val book = repository.coreStore.database.helper.appDatabase.bookDao().getBook(bookId)

                // Refetches unless the cached book was updated within the last 30 minutes
                if (book == null ||
                    (System.currentTimeMillis() - book.updateTime * 1000L) > 30 * 60 * 1000 ||
                    forceRefresh ||
                    book.needRefresh
                ) {
                    val remote = applyTransform(repository.coreStore.network.api.getBook(bookId))
                    // saveBookDTO's result feeds toBook, which expects a BookEntity.
                    val save = LambdaFunction(8) { model: BookModel -> repository.saveBookDTO(model) }
                    val saved = io.reactivex.internal.operators.single.f_2(remote, save, 2)
                    // A stale book is returned when one exists. With no cached book, the original
                    // error is rethrown.
                    val fallback = LambdaFunction(9) { error: Throwable -> book ?: throw error }
                    val recovered = io.reactivex.internal.operators.single.f_2(saved, fallback, 1)
                    val toBook = LambdaFunction(10) { entity: BookEntity -> entity.toBook() }
                    return io.reactivex.internal.operators.single.f_2(recovered, toBook, 2)
                } else {
                    val cached = SingleSource.just(book)
                    val toBook = LambdaFunction(11) { entity: BookEntity -> entity.toBook() }
                    return io.reactivex.internal.operators.single.f_2(cached, toBook, 2)
                }
            }

            else -> {
                // This branch reads through store rather than coreStore. Negative and other
                // unknown kinds also land here.
                val repository = owner as BookShelfDataRepository
                val book = repository.store.database.helper.appDatabase.bookDao().getBook(bookId)

                // Refetches unless the cached book was updated within the last 30 minutes
                if (book == null ||
                    (System.currentTimeMillis() - book.updateTime * 1000L) > 30 * 60 * 1000 ||
                    forceRefresh ||
                    book.needRefresh
                ) {
                    val remote = applyTransform(repository.store.network.api.getBook(bookId))
                    val save = LambdaFunction(28) { model: BookModel -> repository.saveBookDTO(model) }
                    val saved = io.reactivex.internal.operators.single.f_2(remote, save, 2)
                    // As in kind 1, a stale cached book is returned if present, otherwise the
                    // error propagates.
                    val fallback = LambdaFunction(29) { error: Throwable -> book ?: throw error }
                    val recovered = io.reactivex.internal.operators.single.f_2(saved, fallback, 1)
                    val toBook = ShelfFunction(0) { entity: BookEntity -> entity.toBook() }
                    return io.reactivex.internal.operators.single.f_2(recovered, toBook, 2)
                } else {
                    val cached = SingleSource.just(book)
                    val toBook = ShelfFunction(1) { entity: BookEntity -> entity.toBook() }
                    return io.reactivex.internal.operators.single.f_2(cached, toBook, 2)
                }
            }
        }
    }
}
