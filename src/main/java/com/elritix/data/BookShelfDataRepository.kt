package com.elritix.data

import app.model2.Book
import app.util2.getSyncItems
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

class BookShelfDataRepository(
    val coreStore: CoreStore
) {
    fun getBookShelf() =
        coreStore.database.db.database.bookShelfDao().getBookShelf(coreStore.userId)
            .map { books -> GetBookShelf1(books) }

    fun getFavoriteBookShelf(bookId: Int) =
        coreStore.database.db.database.bookShelfDao().getFavoriteBookShelf(coreStore.userId, bookId)
            .map { books -> GetFavoriteBookShelf1(books) }

    /**
     * Only the "data" entry of the reply is read; a reply without it fails the stream, as the
     * mapping then yields null.
     */
    fun getShelfGradeBook() =
        coreStore.network.api.getGradeBooks(coreStore.preferences.getSection())
            .compose(SingleErrorResolver())
            .map { t -> GetShelfGradeBook1(t) }

    fun markUnlikeRecommendBook(bookId: Int) =
        coreStore.network.api.dislikeGrade(bookId, coreStore.preferences.getSection())
            .map { MarkUnlikeRecommendBook1(it) }

    fun getBookShelfAll() =
        coreStore.database.db.database.bookShelfDao().getBookShelfAll(coreStore.userId)
            .map { books -> GetBookShelfAll1(books) }

    /**
     * The book as stored when it was refreshed within the last 30 minutes, else fetched and saved
     * (RepositoryCallable kind 2).
     */
    @Suppress("UNCHECKED_CAST")
    fun getBook(bookId: Int, forceRefresh: Boolean): Single<Book> =
        Single.defer { RepositoryCallable(this, bookId, 2, forceRefresh).call() as SingleSource<Book> }

    fun pushCloudBookShelfAllWithResponse(machineCode: String?): Completable {
        // The migration flag is stored per user and defaults to false when it was never written;
        // it is sent as the request's isFirst.
        val migrated = coreStore.preferences.getBoolean("uer_is_migration:${coreStore.userId}", false)
        // The local shelf is read right away; more than 100 entries complete without a request.
        return Single.just(
            ArrayList(coreStore.database.db.database.bookShelfDao().getAllBookShelf(coreStore.userId))
                .getSyncItems()
        )
            .filter { PushCloudBookShelfAllWithResponse1(it) }
            .flatMapSingle { PushCloudBookShelfAllWithResponse2(this, migrated, machineCode.orEmpty())(it) }
            .compose(SingleErrorResolver())
            .flatMapCompletable {
                // The shelf the server answers is written locally only after the upload succeeds.
                PushCloudBookShelfAllWithResponse3(this)(it)
            }
    }

    fun addToDefaultLibrary(bookIds: Int): Completable {
        // The book is read when subscribed, not when this method is called, and the read runs on
        // the io scheduler.
        val shelfBook = getBook(bookIds, false)
            .subscribeOn(Schedulers.io())
        return shelfBook
            // A full shelf (100 books) fails here, before anything is written.
            .flatMap { AddToDefaultLibrary1(this)(it) }
            .doOnSuccess {
                // The book goes into the user's top folder locally before the server is told.
                AddToDefaultLibrary2(this)(it)
            }
            .flatMapCompletable { AddToDefaultLibrary3(this, bookIds)(it) }
    }

    fun pullCloudBookShelfAllWithResponse(
        updatePosition: Int,
        machineCode: String?
    ): Completable {
        return coreStore.network.api.pullBookShelf(
            updatePosition,
            machineCode
        )
            .map { PullCloudBookShelfAllWithResponse1(this)(it) }
            .compose(SingleErrorResolver())
            .flatMapCompletable { books ->
                // The pulled shelf is merged (migration) or written over the local one, then
                // pushed back with machineCode. The parsing runs before the transformer, so
                // parsing errors also pass through it.
                PullCloudBookShelfAllWithResponse2(this, machineCode.orEmpty())(books!!)
            }
    }

    /**
     * Removes the books from the user's shelf and clears their library shelf flag; the shelf then
     * reaches the server with the next push (BookshelfPushWorker).
     */
    fun deleteBooks(bookIds: Collection<Number>) {
        val db = coreStore.database.db.database
        db.runInTransaction {
            bookIds.forEach { id ->
                db.bookShelfDao().deleteBook(coreStore.userId, id.toInt())
                db.libraryDao().updateFavorite(false, id.toInt(), coreStore.userId)
            }
        }
    }
}
