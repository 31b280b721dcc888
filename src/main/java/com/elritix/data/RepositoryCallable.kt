/*
 * Builds, on call, an Rx Single chosen by kind: kind 0 yields a book's chapter list, and every
 * other kind yields a book mapped through GetBook1Then4 or GetBook1Then3. Stored data is preferred
 * over a network request. The owner is cast to BookDataRepository for kinds 0 and 1 and to
 * BookShelfDataRepository otherwise, so a mismatched owner throws ClassCastException inside call.
 * The Single is returned typed as Any, so the caller must cast and subscribe to it. Preference and
 * database reads run synchronously on whichever thread invokes call.
 */
package com.elritix.data

import app.util2.toChapter
import com.bumptech.glide.toBookEntity
import com.elritix.common.transform.applyTransform
import com.elritix.data.network.model.SimpleChapterModel
import io.reactivex.Single
import java.util.concurrent.Callable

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
                // A missing catalog becomes an empty list, which never passes the cache check
                // below.
                @Suppress("UNCHECKED_CAST")
                val cache = (repository.coreStore.preferences.getBookCatalog(bookId) as List<SimpleChapterModel>?) ?: emptyList()

                // For example, with forceRefresh false and three cached chapters, the result is
                // those chapters indexed 0 to 2, and no request is made.
                if (!forceRefresh && cache.isNotEmpty()) {
                    return Single.just(cache.mapIndexed { index, it -> it.toChapter(index) })
                } else {
                    val network = repository.coreStore.network
                    // The raw model is saved before mapping, so the next unforced call is served
                    // from preferences.
                    return applyTransform(network.api.getBookCatalog(bookId, 0, null))
                        .doOnSuccess { model -> repository.coreStore.preferences.saveBookCatalog(bookId, model) }
                        .map { model -> model.chapters.mapIndexed { index, it -> it.toChapter(index) } }
                        // Falls back to the cached catalog when the request fails. If the cache was
                        // empty, this yields an empty chapter list instead of an error.
                        .onErrorReturn { cache.mapIndexed { index, it -> it.toChapter(index) } }
                }
            }

            1 -> {
                val repository = owner as BookDataRepository
                // bookUpdateTime is in seconds, hence the multiplication by 1000L. A book updated
                // 40 minutes ago gives 2,400,000 ms, which exceeds 1,800,000 and triggers a
                // refetch.
                val book = repository.coreStore.database.db.database.bookDao().getBook(bookId)

                // Refetches unless the cached book was updated within the last 30 minutes
                if (book == null ||
                    (System.currentTimeMillis() - book.bookUpdateTime * 1000L) > 30 * 60 * 1000 ||
                    forceRefresh
                ) {
                    // On failure, GetBook1Then2 receives the stored book, which may be null.
                    return applyTransform(repository.coreStore.network.api.getBook(bookId))
                        .map { model -> repository.coreStore.database.upsertBook(model.toBookEntity()) }
                        .onErrorResumeNext { error: Throwable -> GetBook1Then2(book)(error) }
                        .map { GetBook1Then4(it) }
                } else {
                    return Single.just(book).map { GetBook1Then4(it) }
                }
            }

            else -> {
                // Negative and other unknown kinds also land here.
                val repository = owner as BookShelfDataRepository
                val book = repository.coreStore.database.db.database.bookDao().getBook(bookId)

                // Refetches unless the cached book was updated within the last 30 minutes
                if (book == null ||
                    (System.currentTimeMillis() - book.bookUpdateTime * 1000L) > 30 * 60 * 1000 ||
                    forceRefresh
                ) {
                    // Here the response goes through GetBook1Then1 with the repository, rather
                    // than being upserted directly as in kind 1.
                    return applyTransform(repository.coreStore.network.api.getBook(bookId))
                        .map { GetBook1Then1(repository)(it) }
                        .onErrorResumeNext { error: Throwable -> GetBook1Then2(book)(error) }
                        .map { GetBook1Then3(it) }
                } else {
                    return Single.just(book).map { GetBook1Then3(it) }
                }
            }
        }
    }
}
