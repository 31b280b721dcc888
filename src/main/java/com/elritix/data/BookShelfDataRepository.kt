package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class BookShelfDataRepository(
    val coreStore: CoreStore
) {
    fun getBookShelf() =
        coreStore.database.provider.db.bookShelfDao().getBookShelf(coreStore.userId)
            .map { books -> books.map { it.toBookShelf() } }

    fun getFavoriteBookShelf(bookId: Int) =
        coreStore.database.provider.db.bookShelfDao().getFavoriteBookShelf(coreStore.userId, bookId)
            .map { books -> books.map { it.toBookShelf() } }

    /**
     * Keys are parsed with toInt(), so a non-numeric key throws NumberFormatException. Keys that
     * parse to the same number, such as "01" and "1", collapse into one entry, and the last one
     * wins.
     */
    fun getShelfGradeBook() =
        coreStore.network.getShelfGradeBook(coreStore.preferences.m())
            .compose(ExceptionTransform.transformer())
            .map { t -> t.mapValues { it.value.map { row -> row.toShelfGradeBook() } }.mapKeys { it.key.toInt() } }

    fun markUnlikeRecommendBook(bookId: Int) =
        coreStore.network.markUnlikeRecommendBook(bookId, coreStore.preferences.m())
            .map { it.toModel() }

    fun getBookShelfAll() =
        coreStore.database.provider.db.bookShelfDao().getBookShelfAll(coreStore.userId)
            .map { books -> books.map { it.toBookShelf() } }

    fun pushCloudBookShelfAllWithResponse(machineCode: String?): Completable {
        // The migration flag is stored per user and defaults to false when it was never written.
        val migrated = coreStore.preferences.j("uer_is_migration:${coreStore.userId}", false)
        // The local shelf is read right away; an empty shelf completes without a request.
        return Single.just(
            coreStore.database.provider.db.cloudBookShelfDao().getBookShelfList(coreStore.userId)
                .toNyBookshelfModelList()
        )
            .filter { it.isNotEmpty() }
            .flatMapSingle {
                // A migrated user still sends the request, but with an empty list instead of the
                // local shelf.
                if (migrated) {
                    coreStore.network.updateBookShelfAllWithResponse(
                        coreStore.preferences.m(),
                        machineCode,
                        emptyList()
                    )
                } else {
                    coreStore.network.updateBookShelfAllWithResponse(
                        coreStore.preferences.m(),
                        machineCode,
                        it
                    )
                }
            }
            .compose(ExceptionTransform.transformer())
            .flatMapCompletable {
                Completable.fromAction {
                    // The updated count is recomputed only after the upload response arrives
                    // without error.
                    coreStore.database.countBookShelfBookUpdatedCount()
                }
            }
    }

    fun addToDefaultLibrary(bookIds: Int): Completable {
        // The shelf row is read when subscribed, not when this method is called, and the read runs
        // on the io scheduler.
        val shelfBook = Single.fromCallable {
            coreStore.database.getShelfBook(coreStore.userId, bookIds)
        }
            .subscribeOn(Schedulers.io())
        return shelfBook
            .flatMap { coreStore.network.addToDefaultLibrary(coreStore.preferences.m(), it) }
            .doOnSuccess {
                // The count is refreshed after the server accepts the book and before the local
                // write.
                coreStore.database.countBookShelfBookUpdatedCount()
            }
            .flatMapCompletable {
                Completable.fromAction {
                    // The local library changes only after the request succeeds, so a failed
                    // request leaves it untouched.
                    coreStore.database.addToDefaultLibrary(coreStore.userId, bookIds)
                }
            }
    }

    fun pullCloudBookShelfAllWithResponse(
        updatePosition: Int,
        machineCode: String?
    ): Completable {
        return coreStore.network.getBookShelfAllWithResponse(
            updatePosition,
            machineCode
        )
            .map { it.toNyBookshelfList(coreStore.userId) }
            .compose(ExceptionTransform.transformer())
            .flatMapCompletable { books ->
                Completable.fromAction {
                    // The pulled list is written together with machineCode. The mapping runs
                    // before the transformer, so mapping errors also pass through it.
                    coreStore.database.updateBookShelfAll(books, machineCode)
                }
            }
    }
}
