package com.elritix.data

import app.model.ChapterRecord
import app.model.ReadRecord
import app.model.ReadingTimeValues
import app.model2.BookSubscription
import app.model2.Chapter
import app.util2.toApiResult
import com.elritix.domain.model.ChapterDetail
import app.util2.toBookReward
import app.util2.toRecentCollect
import com.bumptech.glide.toBookEntity
import com.bumptech.glide.toCatalogEntity
import com.bumptech.glide.toDomainBook
import com.bumptech.glide.toRecordEntity
import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.common.transform.applyTransform
import com.elritix.common.transform.transformCompletable
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.request.BookBatchModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import domain.BookFreeInfo
import domain.HistoryLog

import entity.HistoryLogEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

import kotlin.math.min

class BookDataRepository(val coreStore: CoreStore) {

    val cacheExpireMillis = 30 * 60 * 1000L
    val cachedChapterIdsKey = "cached_chapter_ids"

    fun postReadProgress(
        bookId: Int,
        chapterId: Int
    ): Completable {
        return transformCompletable(
            coreStore.network.api.postUserReadChapter(mapOf("book_id" to bookId, "chapter_id" to chapterId))
        ).doOnComplete {
            // Local history logs are cleared only after the server accepts the progress. On error
            // they stay in place.
            clearReadHistory()
        }
    }

    fun getLasePageBookInfo(bookId: Int) =
        applyTransform(coreStore.network.api.getLastPageBookInfo(bookId)).map { LastPageBookInfoMapper(it.data!!) }

    fun clearReadHistory() {
        coreStore.apply {
            database.db.database.historyOpDao().deleteAll(userId)
        }
    }

    // ScoreModel has no domain class; the reply is passed on as it is.
    fun searchBookScore(bookId: Int) = coreStore.network.api.searchBookScore(bookId)


    /**
     * The pulled page is written into the local reading records; the ids of its books are
     * emitted.
     */
    fun pullCloudHistory(
        limit: Int,
        offset: String,
        order: String?
    ) = applyTransform(
        coreStore.network.api
            .pullCloudHistory(offset, limit, order)
    ).map { page ->
        coreStore.database.saveCloudHistory(coreStore.userId, page)
    }


    /** Gives the book voteNum votes (a like is one). */
    fun voteBook(bookId: Int, voteNum: Int) =
        applyTransform(coreStore.network.api.voteBookV2(bookId, voteNum)).map { it.toApiResult() }

    fun getDedicatedCouponPrize(
        page: Int,
        pageSize: Int
    ) = applyTransform(
        coreStore.network.api
            .getBookLastPagePremiumPrize(page, pageSize)
    ).map { DedicatedCouponPrizeMapper(it) }


    // RewardTopThreeModel has no domain class; the reply is passed on as it is.
    fun rewardTopThree(bookId: Int) = coreStore.network.api
        .rewardTopThree(bookId)

    fun getBookFreeInfo(bookId: Int): Single<BookFreeInfo> = applyTransform(
        coreStore.network.api
            .getBookFreeInfo(bookId).map { BookFreeInfo(it.bookId, it.isFree, it.endTime) }
    )

    fun deleteReadHistory(bookId: Int) {
        coreStore.apply {
            // This log row, with chapterId -1 and position -1, marks the book as removed. It is
            // written before the history row is deleted, so getHistoryLogs also returns deletions.
            database.db.database.historyOpDao().insert(HistoryLogEntity(null, userId, bookId, -1, -1))
            database.db.database.libraryDao().delete(bookId, userId)
        }
    }

    fun getReportInfo(bookId: Int) = coreStore.network.api
        .getReportInfo(bookId).map { ReportBookInfoListMapper(it) }

    fun clearBookCache(bookId: Int) {
        CacheClient.bookCatalogKv(bookId).clearAll()
        CacheClient.chapterKv(bookId).clearAll()
    }

    /**
     * The book's catalog (RepositoryCallable kind 0): the stored one unless forceRefresh is set or
     * none is stored. chapterId, isChapterListHidden, fromRewarded and fromRemote do not change
     * which catalog is read.
     */
    fun loadChapterList(
        bookId: Int,
        chapterId: Int,
        forceRefresh: Boolean,
        isChapterListHidden: Boolean,
        fromRewarded: Boolean,
        fromRemote: Boolean
    ) = catalog(bookId, forceRefresh).subscribeOn(
        Schedulers.io()
    ).compose(
        SingleErrorResolver()
    )


    /**
     * Emits one item and completes. Under RxJava 2, a missing book fails the stream with a
     * NullPointerException.
     */
    fun getLocalBook(bookId: Int) = Flowable.fromCallable {
        coreStore.database.db.database.bookDao().getBook(bookId)?.toDomainBook()
    }.subscribeOn(Schedulers.io())

    fun setInBookShelf(bookId: Int, inBookShelf: Boolean) {
        coreStore.apply {
            database.db.database.libraryDao().apply {
                // If the record exists, only the shelf flag is updated. Otherwise a minimal
                // record with just the id, the flag and the user is inserted.
                if (getReadRecord(bookId, userId) != null) {
                    updateFavorite(
                        inBookShelf,
                        bookId,
                        userId
                    )
                } else {
                    insert(
                        ReadRecord(
                            bookId = bookId,
                            favorite = inBookShelf,
                            uid = userId
                        )
                    )
                }
            }
        }
    }

    fun getBookHistorys() = coreStore.database.db.database.libraryDao()
        .getHistories(coreStore.userId).map { list ->
            list.map { record ->
                // The library row holds the reading position; name, author and cover are the book's.
                val entry = record.toRecordEntity()
                coreStore.database.db.database.bookDao().getBook(record.bookId)?.let {
                    entry.copy(
                        bookName = it.name.orEmpty(), authorName = it.authorName.orEmpty(),
                        coverUrl = it.cover?.vert.orEmpty(), lastChapterTitle = it.lastChapterTitle.orEmpty(),
                        updateTime = it.chapterUpdateTime
                    )
                } ?: entry
            }
        }


    fun addSubscribedChapter(bookId: Int, chapterId: Int) {
        coreStore.database.db.database.subscribeDao().insert(
            ChapterRecord(
                bookId = bookId,
                chapterId = chapterId,
                userId = coreStore.userId,
                isNeedSync = false
            )
        )
    }

    fun getMonthlyReadingTime(year: Int, month: Int): Single<Map<String, Int>> = Single.fromCallable {
        coreStore.database.getMonthlyReadingTime(
            coreStore.userId,
            year,
            month
        )
    }.subscribeOn(Schedulers.io()).compose(SingleErrorResolver())

    fun isNewBook2(bookId: Int) = coreStore.network.api
        .isNewBook2(bookId).map { NewBookChecker(it) }


    fun getDedicatedCouponInfo(bookId: Int) = coreStore.network.api.getBookLastPageActivity(
        bookId
    ).map { DedicatedCouponInfoMapper(it) }


    /** The user's download task for the book, or null. */
    fun getDownloadTask(bookId: Int) = coreStore.database.getDownloadTask(bookId, coreStore.userId)

    /** Sets the book's download task state (0 idle, 1 failed, 2 downloading) and its chapters downloaded. */
    fun updateDownloadState(bookId: Int, state: Int, downloadedCount: Int) {
        coreStore.apply {
            val task = database.getDownloadTask(bookId, userId) ?: return
            database.db.database.downloadDao()
                .updateDownload(state, downloadedCount, System.currentTimeMillis(), task.downloadingChapterNum, bookId, userId)
        }
    }

    fun deleteDownloadBook(bookId: Int) {
        // The stored downloaded-chapter list is overwritten with an empty JSON list before the
        // download row is removed.
        saveDownloadedChapterIds(bookId, listOf())
        coreStore.apply {
            database.db.database.downloadDao().delete(bookId, userId)
        }
    }

    fun getHistoryBook(bookId: Int) = coreStore.database.db.database.libraryDao()
        .getHistory(coreStore.userId, bookId).map { it.toRecordEntity() }

    private fun chapterIdsAdapter(): JsonAdapter<List<Int>> = (coreStore.preferences.client as CacheClient).serializer
        .adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))

    fun getDownloadedChapterIds(bookId: Int): List<Int> {
        val json = coreStore.preferences.getString(
            "download_chapters:${coreStore.userId}_$bookId",
            ""
        )
        // A missing key reads as the blank default, and an unparsable value gives null. Both yield
        // an empty list.
        if (json.isBlank()) return emptyList()
        return runCatching { chapterIdsAdapter().fromJson(json) }.getOrNull()?.map { it } ?: emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun catalog(bookId: Int, forceRefresh: Boolean): Single<List<Chapter>> =
        Single.defer { RepositoryCallable(this, bookId, 0, forceRefresh).call() as SingleSource<List<Chapter>> }

    /**
     * The book's chapter list (its catalog, RepositoryCallable kind 0); fromRemote forces a fetch.
     */
    fun getBookDetail(
        bookId: Int,
        fromRemote: Boolean
    ) = catalog(bookId, fromRemote).subscribeOn(
        // The work runs on the io scheduler, so the caller may subscribe from the main thread.
        Schedulers.io()
    )

    /**
     * The stored book unless it is older than 30 minutes or fromRemote is set (RepositoryCallable
     * kind 1).
     */
    @Suppress("UNCHECKED_CAST")
    fun getBook(
        bookId: Int,
        fromRemote: Boolean
    ): Single<app.model2.Book> = Single.defer {
        RepositoryCallable(this, bookId, 1, fromRemote).call() as SingleSource<app.model2.Book>
    }.subscribeOn(
        Schedulers.io()
    )

    /**
     * The book is read without forcing the remote, then paired with its locally stored reading
     * record for the same user; a book never read has none, which fails the stream.
     */
    fun getBookAndExtension(
        bookId: Int
    ) = getBook(bookId, false).map { book ->
        book to coreStore.database.db.database.libraryDao().getReadRecord(
            bookId,
            coreStore.userId
        )!!
    }


    fun getSubscriptionChapterIds(bookId: Int): Single<BookSubscription> {
        // A user id of 0 or less skips the network call and returns an empty default subscription.
        if (coreStore.userId <= 0) {
            return Single.just(
                SubscriptionChapterIdsMapper(BookSubscriptionModel())
            )
        }
        return applyTransform(
            coreStore.network.api
                .getSubscriptionChapterIds(
                    bookId,
                    true
                )
        )
            .doOnSuccess { model ->
                if (model.isAutoSubscribed) {
                    // When the book is auto-subscribed, all stored chapters for it are replaced by
                    // one row with chapterId 0, flagged isNeedSync. Otherwise the server's remain
                    // list is stored.
                    val userId = coreStore.userId
                    coreStore.database.db.database.subscribeDao().apply {
                        deleteAll(bookId, userId)
                        insert(
                            ChapterRecord(
                                bookId = bookId,
                                chapterId = 0,
                                userId = userId,
                                isNeedSync = true
                            )
                        )
                    }
                } else {
                    coreStore.database.saveSubscribedChapters(coreStore.userId, bookId, model.remain)
                }
            }.map {
                SubscriptionChapterIdsMapper(it)
            }
    }


    fun getBookBatchShelf(
        bookIds: IntArray,
        updateCheck: Boolean
    ): Single<List<Int>> {
        return applyTransform(
            coreStore.network.api.getBooksBatch(
                BookBatchModel(bookIds.toList())
            ).doOnSuccess { list ->
                coreStore.database.insertBooks(ArrayList(list.map { it.toBookEntity() }), updateCheck)
            }.map { list ->
                list.map { it.bookId }
            }
        )
    }

    fun postBookScore(
        bookId: Int,
        score: Int
    ) = coreStore.network.api
        .postBookScore(bookId, 0, score)
        .map { it.toApiResult() }


    // FanRanksListModel has no domain class; the reply is passed on as it is.
    fun getBookRewardRanking(
        bookId: Int
    ) = coreStore.network.api
        .getBookRewardRanking(bookId, 20)


    /** The book's fans, ranked by what they gave (the first 20). */
    fun getBookRewards(bookId: Int): Single<app.model2.FanRanks> =
        getBookRewardRanking(bookId).compose(SingleErrorResolver())
            .map { ranks -> app.model2.FanRanks(ranks.list.map { it.toBookReward() }) }

    fun getReadLog(
        bookId: Int
    ) = applyTransform(
        coreStore.network.api
            .getReadLog(bookId)
    ).map { ReadLogMapper(it) }


    fun subscribeChapters(chapterIds: IntArray, bookId: Int): Completable {
        val request = ChapterBatchModel(bookId, chapterIds, true, 1)
        return transformCompletable(coreStore.network.api.batchSubscribe(request)
            .ignoreElement()
            .doOnComplete {
                // The subscribed chapters are stored locally only after the batch call completes.
                // A failed call saves nothing. The transformer is applied after this step, so it
                // also sees errors thrown by the save.
                coreStore.database.saveSubscribedChapters(coreStore.userId, bookId, chapterIds.toList())
            })
    }

    fun uploadReadLog(
        sectionId: Int?,
        chapterTitle: String,
        bookId: Int,
        chapterId: Int,
        position: Int
    ) {
        // This is fire-and-forget. It runs on the io scheduler, the returned Disposable is
        // dropped, and the caller gets no result or error.
        coreStore.network.api.saveReadLog(
            ReadLogModel(
                id = bookId,
                chapterId = chapterId,
                readTime = System.currentTimeMillis() / 1000,
                chapterTitle = chapterTitle,
                position = position,
                sectionId = sectionId
            )
        ).ignoreElement().subscribeOn(Schedulers.io()).subscribe()
    }

    /** Sends the gift [prizeId] to the book; the user pays its price in coins. */
    fun reward(bookId: Int, prizeId: Int): Completable =
        coreStore.network.api.rewardBookPrize(bookId, prizeId).compose(SingleErrorResolver()).ignoreElement()

    /** How many chapters of the book's catalog the device holds. */
    fun getCachedCatalogSize(bookId: Int): Int = (coreStore.preferences.getBookCatalog(bookId) as List<*>?)?.size ?: 0

    /** The user's score for the book. */
    fun getBookScore(bookId: Int): Single<model.ScoreDetail> =
        searchBookScore(bookId).compose(SingleErrorResolver())
            .map { model.ScoreDetail(model.ScoreRating(it.storyDevelopment.toFloat())) }

    fun getBookRewardList(
        bookId: Int,
        sort: Int
    ) = coreStore.network.api
        .getBookRewardList(bookId, 1, 15, sort).map { list -> list.map { it.toBookReward() } }


    fun getCachedChapterIds(
        bookId: Int
    ) = RxStore.createFlowable(
        cachedChapterIdsKey
    ) {
        // The list is recomputed from the stored JSON each time the cachedChapterIdsKey entry is
        // invalidated (saveDownloadedChapterIds).
        getDownloadedChapterIds(bookId)
    }

    fun getChapterList(
        bookId: Int,
        chapterId: Int,
        isChapterListHidden: Boolean,
        fromRemote: Boolean
    ) = fetchChapterList(
        bookId = bookId,
        chapterId = chapterId,
        isChapterListHidden = isChapterListHidden,
        fromRewarded = false,
        fromRemote = fromRemote
    )

    fun fetchChapterList(
        bookId: Int,
        chapterId: Int,
        isChapterListHidden: Boolean,
        fromRewarded: Boolean,
        fromRemote: Boolean
    ) =
        // This path never forces a refresh.
        catalog(bookId, false).subscribeOn(
            Schedulers.io()
        ).compose(
            SingleErrorResolver()
        )

    fun deleteCloudHistory(
        bookIds: ArrayList<String>
    ) = coreStore.network.api
        .deleteCloudHistory(HistoryCloudDelete(bookIds.toTypedArray()))
        .map { it.toApiResult() }

    // Keeps the first log of each book.
    fun getHistoryLogs(): List<HistoryLog> {
        val userId = coreStore.userId
        // When a book has several logs, distinctBy keeps the first in the order the DAO returns
        // them. A null id maps to 0.
        return coreStore.database.db.database.historyOpDao().getAll(userId)
            .distinctBy { it.bookId }
            .map { HistoryLog(it.id ?: 0L, it.bookId, it.chapterId, it.position) }
    }

    fun getListChapterDownload(
        bookId: Int,
        sectionId: Int?
    ) = coreStore.network.api
        .getListChapterDownload(bookId, sectionId).map { ChapterDownloadListMapper(it) }

    fun getReserveChapter(
        bookId: Int
    ) = applyTransform(coreStore.network.api.getReserveChapter(bookId)).map {
        ReserveChapterMapper(it)
    }

    fun getSimilarHotUnreadBook(
        bookId: Int,
        size: Int
    ) = coreStore.run {
        // The returned value is not used.
        preferences.getSection()
        applyTransform(network.api.getSimilarHotUnreadBook(bookId, size)).map { it.toRecentCollect() }
    }

    // ReadingReportModel has no domain class; the reply is passed on as it is.
    fun reportReadingTime(
        bookId: Int,
        duration: Int,
        isEnd: Boolean
    ) = coreStore.network.api.reportReading(duration).subscribeOn(
        Schedulers.io()
    ).compose(
        SingleErrorResolver()
    ).doOnSuccess {
        addReadingTime(bookId, duration)
    }

    fun rxDownloadBookInfo(bookId: Int) = coreStore.database.db.database.downloadDao()
        .getDownloadBook(bookId, coreStore.userId).map { it.toCatalogEntity() }

    fun rxDownloadList() = coreStore.database.db.database.downloadDao()
        .getDownloadBooks(coreStore.userId).map { list -> list.map { it.toCatalogEntity() } }

    fun saveCloudHistory(
        bookIds: ArrayList<String>
    ): Single<*> {
        bookIds.toString()
        return coreStore.network.api
            .saveCloudHistory(HistoryCloudSave(bookIds.toTypedArray()))
            .doOnSuccess { bookIds.toString() }
            .map { it.toApiResult() }
    }

    fun saveDownloadedChapterIds(bookId: Int, chapters: List<Int>) {
        val userId = coreStore.userId
        val json = chapterIdsAdapter().toJson(chapters.map { it })
        // The key must match the one read in getDownloadedChapterIds. For example, user 7 and book
        // 42 give "download_chapters:7_42".
        coreStore.preferences.putString("download_chapters:${userId}_$bookId", json)
        RxStore.notifyInvalidated(cachedChapterIdsKey)
    }

    fun addReadingTime(bookId: Int, timestamp: Int) {
        coreStore.apply {
            val time = min(timestamp, (System.currentTimeMillis() / 1000 - bookId).toInt())
            // The user id here comes from the current user row in userDao, not from
            // coreStore.userId. It falls back to 0 when there is no current user.
            val userId = database.db.database.userDao().getCurrentUser()?.uid ?: 0
            val date = database.readingDate(System.currentTimeMillis())
            database.db.database.readingStatisticDao().run {
                // The first report of the day for a book stores the amount; later reports add
                // to it. For example, adding 30 and then 45 gives 75.
                val record = get(userId, bookId, date)
                if (record == null) {
                    insert(ReadingTimeValues(null, date, userId, bookId, time))
                } else {
                    update(
                        record.copy(
                            timeLength = record.timeLength + time
                        )
                    )
                }
            }
        }
    }

    fun clearDownload() {
        coreStore.database.clearDownload(coreStore.userId)
    }

    fun saveReadPosition(bookId: Int, chapterId: Int, start: Int, end: Int) {
        coreStore.database.db.database.libraryDao().updatePosition(bookId, coreStore.userId, chapterId, start, end)
    }

    fun getBatchSubscribeInfo(chapterIds: IntArray, bookId: Int) = applyTransform(
        coreStore.network.api.getBatchSubscribeInfo(ChapterBatchModel(bookId, chapterIds)).map {
            with(it) {
                app.model2.BatchSubscribeInfo(
                    startChapterTitle, endChapterTitle, count, price, discountPrice, dedicatedPremium, discount, discountText
                )
            }
        }
    )

    fun subscribeBook(bookId: Int): Completable {
        val request = ChapterBatchModel(bookId, intArrayOf(1), true)
        return transformCompletable(coreStore.network.api.batchSubscribe(request)
            .ignoreElement()
            .doOnComplete {
                // A successful subscription clears both the book cache and the chapter cache for
                // this book.
                clearBookCache(bookId)
            })
    }

    fun deleteBookRecord(bookId: Int) {
        coreStore.apply {
            database.db.database.libraryDao().delete(bookId, userId)
        }
    }

    /**
     * Sends the user's stored reading position in the book to the cloud read log.
     */
    fun syncBookRecord(bookId: Int) = Single.fromCallable {
        coreStore.database.db.database.libraryDao().getReadRecord(bookId, coreStore.userId)!!
    }.flatMapCompletable { record ->
        coreStore.network.api.saveReadLog(
            ReadLogModel(
                id = bookId,
                chapterId = record.chapterId,
                readTime = record.readTime,
                chapterTitle = record.chapterTitle.orEmpty(),
                position = record.chapterPosition
            )
        ).ignoreElement()
    }.subscribeOn(Schedulers.io())

    // core
    /** Stores the given books' rows locally (the shelf and the reader read books from there). */
    fun saveBooks(books: List<app.model2.Book>) {
        coreStore.database.db.database.bookDao().insertAll(books.map { it.toBookEntity() }, false)
    }

    /** Reports which chapters were read (book id, chapter id... as the reader hands them over). */
    fun reportRead(chapters: Map<String, Int>) = coreStore.network.api.postUserReadChapter(chapters)
    /**
     * A chapter's text (ChapterTask kind 0): the cached copy when it has its text, else the
     * network's, which is then cached. With requireUnlocked a cached locked chapter is fetched
     * again (after a purchase). With usePoints the server unlocks a locked chapter from the user's
     * balance when it covers the price.
     */
    @Suppress("UNCHECKED_CAST")
    fun downloadChapter(bookId: Int, chapterId: Int, requireUnlocked: Boolean = false, usePoints: Boolean = false): Single<ChapterDetail> =
        Single.defer {
            ChapterTask(this, bookId, chapterId, requireUnlocked, false, usePoints, true, 0).call() as Single<ChapterDetail>
        }.compose(SingleErrorResolver()).subscribeOn(Schedulers.io())
}
