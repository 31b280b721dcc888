package com.elritix.data

import androidx.concurrent.futures.b_2
import androidx.core.view.f2_2
import androidx.emoji2.text.flatbuffer.d_2

import com.elritix.common.transform.CacheFlow
import com.elritix.common.transform.CompletableExceptionTransformer
import com.elritix.common.transform.SingleExceptionTransformer
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave

import domain.BookFreeInfo
import domain.BookSubscription
import domain.HistoryLog

import entity.BookEntity
import entity.HistoryLogEntity
import entity.ReadingTimeEntity
import entity.SubscribedChapterEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import jsonutils.JsonLists

import mapper.toDomain

import repository.BookRepository

import kotlin.math.min

class BookDataRepository(val dataSources: DataSources) : BookRepository {

    val cacheExpireMillis = 30 * 60 * 1000L
    val cachedChapterIdsKey = "cached_chapter_ids"

    override fun postReadProgress(
        bookId: Int,
        chapterId: Int
    ): Completable {
        return dataSources.remote.api.postReadProgress(
            bookId,
            chapterId
        ).ignoreElement().compose(CompletableExceptionTransformer()).doOnComplete {
            // Local history logs are cleared only after the server accepts the progress. On error
            // they stay in place.
            clearReadHistory()
        }
    }

    override fun getLasePageBookInfo(bookId: Int) =
        b_2.b(dataSources.remote.getLastPageBookInfo(bookId)).map { it.toDomain() }

    override fun clearReadHistory() {
        dataSources.apply {
            database.holder.db.historyLogDao().deleteAll(userId())
        }
    }

    override fun searchBookScore(bookId: Int) = dataSources.remote.api.searchBookScore(bookId).map { it.toDomain() }


    override fun pullCloudHistory(
        limit: Int,
        offset: String,
        order: String
    ) = d_2.b(
        dataSources.remote.api
            .pullCloudHistory(offset, limit, order)
    ).map { page ->
        dataSources.database.saveCloudHistory(dataSources.userId(), page)
    }


    override fun getDedicatedCouponPrize(
        page: Int,
        pageSize: Int
    ) = d_2.b(
        dataSources.remote.api
            .getDedicatedCouponPrize(page, pageSize)
    ).map { it.toDomain() }


    override fun rewardTopThree(bookId: Int) = dataSources.remote.api
        .rewardTopThree(bookId).map { it.toDomain() }

    override fun getBookFreeInfo(bookId: Int): Single<BookFreeInfo> = b_2.b(
        dataSources.remote.api
            .getBookFreeInfo(bookId).map { it.toDomain() }
    )

    override fun deleteReadHistory(bookId: Int) {
        dataSources.apply {
            val userId = userId()
            // This log row, with chapterId -1 and position -1, marks the book as removed. It is
            // written before the history row is deleted, so getHistoryLogs also returns deletions.
            database.holder.db.historyLogDao().insert(HistoryLogEntity(null, userId, bookId, -1, -1))
            database.holder.db.bookDao().deleteHistory(userId, bookId)
        }
    }

    override fun getReportInfo(bookId: Int) = dataSources.remote.api
        .getReportInfo(bookId).map { it.toDomain() }

    override fun clearBookCache(bookId: Int) {
        dataSources.apply {
            cache.client.bookCache(bookId).clearAll()
            cache.client.chapterCache(bookId).clearAll()
        }
    }

    override fun loadChapterList(
        bookId: Int,
        chapterId: Int,
        forceRefresh: Boolean,
        isChapterListHidden: Boolean,
        fromRewarded: Boolean,
        fromRemote: Boolean
    ) = Single.fromCallable {
        // The arguments go by position in an order that differs from this method's own:
        // isChapterListHidden comes before forceRefresh, and fromRemote before fromRewarded. Check
        // them against DataSources.loadChapterList before reordering anything.
        dataSources.loadChapterList(
            bookId,
            chapterId,
            isChapterListHidden,
            forceRefresh,
            fromRemote,
            fromRewarded
        )
    }.subscribeOn(
        Schedulers.io()
    ).compose(
        SingleExceptionTransformer()
    )


    /**
     * Emits one item and completes. Under RxJava 2, a null from getBook fails the stream with a
     * NullPointerException.
     */
    override fun getLocalBook(bookId: Int) = Flowable.fromCallable {
        dataSources.database.getBook(dataSources.userId(), bookId)
    }.subscribeOn(Schedulers.io())

    override fun setInBookShelf(bookId: Int, inBookShelf: Boolean) {
        dataSources.apply {
            val userId = userId()
            database.holder.db.bookDao().apply {
                // If the row exists, only the shelf flag is updated. Otherwise a minimal
                // BookEntity with just the id, the flag and the user is inserted.
                if (findBook(userId, bookId) != null) {
                    updateInBookShelf(
                        userId,
                        bookId,
                        inBookShelf
                    )
                } else {
                    insert(
                        BookEntity(
                            bookId = bookId,
                            inBookShelf = inBookShelf,
                            userId = userId
                        )
                    )
                }
            }
        }
    }

    override fun getBookHistorys() = dataSources.database.holder.db.historyDao()
        .getHistories(dataSources.userId()).map { it.toDomain() }


    override fun addSubscribedChapter(bookId: Int, chapterId: Int) {
        dataSources.database.holder.db.subscribedChapterDao().insert(
            SubscribedChapterEntity(
                bookId = bookId,
                chapterId = chapterId,
                userId = dataSources.userId(),
                isNeedSync = false
            )
        )
    }

    override fun getMonthlyReadingTime(year: Int, month: Int): Single<Map<String, Int>> = Single.fromCallable {
        dataSources.database.getMonthlyReadingTime(
            year,
            month
        )
    }.subscribeOn(Schedulers.io()).compose(SingleExceptionTransformer())

    override fun isNewBook2(bookId: Int) = dataSources.remote.api
        .isNewBook2(bookId).map { it.toDomain() }


    override fun getDedicatedCouponInfo(bookId: Int) = dataSources.remote.getDedicatedCouponInfo(
        bookId
    ).map { it.toDomain() }


    override fun deleteDownloadBook(bookId: Int) {
        // The stored downloaded-chapter list is overwritten with an empty JSON list before the
        // download row is removed.
        saveDownloadedChapterIds(bookId, listOf())
        dataSources.apply {
            database.holder.db.downloadDao().delete(bookId, userId())
        }
    }

    fun getHistoryBook(bookId: Int) = dataSources.database.holder.db.historyDao()
        .getHistory(dataSources.userId(), bookId).map { it.toDomain() }

    fun getDownloadedChapterIds(bookId: Int): List<Int> {
        val cache = dataSources.cache
        val json = cache.getString(
            "download_chapters:${dataSources.userId()}_$bookId",
            ""
        )
        // A missing key reads as the blank default, and an unparsable value gives null. Both yield
        // an empty list.
        if (json.isBlank()) return emptyList()
        return JsonLists.fromJson(cache.client.moshi(), Int::class.javaObjectType, json)?.map { it } ?: emptyList()
    }

    override fun getBookDetail(
        bookId: Int,
        fromRemote: Boolean
    ) = Single.fromCallable {
        // The work runs on the io scheduler, so the caller may subscribe from the main thread.
        dataSources.getBookDetail(bookId, fromRemote)
    }.subscribeOn(
        Schedulers.io()
    )

    override fun getBook(
        bookId: Int,
        fromRemote: Boolean
    ) = Single.fromCallable {
        dataSources.getBook(bookId, fromRemote)
    }.subscribeOn(
        Schedulers.io()
    )

    /**
     * The book is read without forcing the remote, then paired with its locally stored extension
     * for the same user.
     */
    override fun getBookAndExtension(
        bookId: Int
    ) = getBook(bookId, false).map { book ->
        book to dataSources.database.getBookExtension(
            bookId,
            dataSources.userId()
        )
    }


    override fun getSubscriptionChapterIds(bookId: Int): Single<BookSubscription> {
        // A user id of 0 or less skips the network call and returns an empty default subscription.
        if (dataSources.userId() <= 0) {
            return Single.just(
                BookSubscriptionModel().toDomain()
            )
        }
        return d_2.b(
            dataSources.remote.api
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
                    val userId = dataSources.userId()
                    dataSources.database.holder.db.subscribedChapterDao().apply {
                        deleteAll(bookId, userId)
                        insert(
                            SubscribedChapterEntity(
                                bookId = bookId,
                                chapterId = 0,
                                userId = userId,
                                isNeedSync = true
                            )
                        )
                    }
                } else {
                    dataSources.database.saveSubscribedChapters(dataSources.userId(), bookId, model.remain)
                }
            }.map {
                it.toDomain()
            }
    }


    override fun getBookBatchShelf(
        bookIds: IntArray,
        updateCheck: Boolean
    ): Single<List<Int>> {
        return b_2.b(
            dataSources.remote.getBooks(
                bookIds
            ).doOnSuccess { list ->
                dataSources.database.saveBooks(list.map { f2_2.O(it) }, updateCheck)
            }.map { list ->
                list.map { it.id }
            }
        )
    }

    override fun postBookScore(
        bookId: Int,
        score: Int
    ) = dataSources.remote.api
        .postBookScore(bookId, 0, score)
        .map { it.toDomain() }


    override fun getBookRewardRanking(
        bookId: Int
    ) = dataSources.remote.api
        .getBookRewardRanking(bookId, 20).map { it.toDomain() }


    override fun getReadLog(
        bookId: Int
    ) = d_2.b(
        dataSources.remote.api
            .getReadLog(bookId)
    ).map { it.toDomain() }


    override fun submitBookOptions(
        bookId: Int,
        pageSize: Int,
        options: Map<String, String?>
    ) = Completable.fromAction {
        dataSources.remote.submitBookOptions(bookId, pageSize, options)
    }.subscribeOn(
        Schedulers.io()
    )

    override fun subscribeChapters(chapterIds: IntArray, bookId: Int): Completable {
        val request = ChapterBatchModel(bookId, chapterIds, true, 1)
        return dataSources.remote.api.batchSubscribe(request)
            .ignoreElement()
            .doOnComplete {
                // The subscribed chapters are stored locally only after the batch call completes.
                // A failed call saves nothing. The transformer is applied after this step, so it
                // also sees errors thrown by the save.
                dataSources.database.saveSubscribedChapters(dataSources.userId(), bookId, chapterIds.toList())
            }
            .compose(CompletableExceptionTransformer())
    }

    override fun uploadReadLog(
        sectionId: Int?,
        chapterTitle: String,
        bookId: Int,
        chapterId: Int,
        position: Int
    ) {
        // This is fire-and-forget. It runs on the io scheduler, the returned Disposable is
        // dropped, and the caller gets no result or error.
        Completable.fromAction {
            dataSources.remote.uploadReadLog(bookId, chapterId, chapterTitle, position, sectionId)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    override fun getBookRewardList(
        bookId: Int,
        sort: Int
    ) = dataSources.remote.api
        .getBookRewardList(bookId, 1, 15, sort).map { it.toDomain() }


    fun getCachedChapterIds(
        bookId: Int
    ) = CacheFlow.observe(
        cachedChapterIdsKey
    ) {
        // The list is recomputed from the stored JSON each time the cachedChapterIdsKey entry is
        // observed.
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
    ) = Single.fromCallable {
        // The fourth argument is the forceRefresh position of dataSources.loadChapterList, so this
        // path never forces a refresh.
        dataSources.fetchChapterList(
            bookId,
            chapterId,
            isChapterListHidden,
            false,
            fromRemote,
            fromRewarded
        )
    }.subscribeOn(
        Schedulers.io()
    ).compose(
        SingleExceptionTransformer()
    )

    fun deleteCloudHistory(
        bookIds: ArrayList<String>
    ) = dataSources.remote.api
        .deleteCloudHistory(HistoryCloudDelete(bookIds.toTypedArray()))
        .map { it.toDomain() }

    // Keeps the first log of each book.
    fun getHistoryLogs(): List<HistoryLog> {
        val userId = dataSources.userId()
        // When a book has several logs, distinctBy keeps the first in the order the DAO returns
        // them. A null id maps to 0.
        return dataSources.database.holder.db.historyLogDao().getAll(userId)
            .distinctBy { it.bookId }
            .map { HistoryLog(it.id ?: 0L, it.bookId, it.chapterId, it.position) }
    }

    fun getListChapterDownload(
        bookId: Int,
        sectionId: Int?
    ) = dataSources.remote.api
        .getListChapterDownload(bookId, sectionId).map { it.toDomain() }

    fun getReserveChapter(
        bookId: Int
    ) = d_2.b(dataSources.remote.api.getReserveChapter(bookId)).map {
        it.toDomain()
    }

    fun getSimilarHotUnreadBook(
        bookId: Int,
        size: Int
    ) = dataSources.run {
        // The returned value is not used.
        cache.getSection()
        d_2.b(remote.api.getSimilarHotUnreadBook(bookId, size)).map { it.toDomain() }
    }

    fun reportReadingTime(
        bookId: Int,
        duration: Int,
        isEnd: Boolean
    ) = Single.fromCallable {
        dataSources.remote.reportReadingTime(bookId, duration, isEnd)
    }.subscribeOn(
        Schedulers.io()
    ).compose(
        SingleExceptionTransformer()
    ).doOnSuccess {
        addReadingTime(bookId, duration)
    }.map {
        it.toDomain()
    }

    fun rxDownloadBookInfo(bookId: Int) = dataSources.database.holder.db.downloadDao()
        .getDownloadBook(bookId, dataSources.userId()).map { it.toDomain() }

    fun rxDownloadList() = dataSources.database.holder.db.downloadDao()
        .getDownloadBooks(dataSources.userId()).map { it.toDomain() }

    fun saveCloudHistory(
        bookIds: ArrayList<String>
    ): Single<*> {
        bookIds.toString()
        return dataSources.remote.api
            .saveCloudHistory(HistoryCloudSave(bookIds.toTypedArray()))
            .doOnSuccess { bookIds.toString() }
            .map { it.toDomain() }
    }

    fun saveDownloadedChapterIds(bookId: Int, chapters: List<Int>) {
        val cache = dataSources.cache
        val userId = dataSources.userId()
        val json = JsonLists.toJson(cache.client.moshi(), Int::class.javaObjectType, chapters.map { it })
        // The key must match the one read in getDownloadedChapterIds. For example, user 7 and book
        // 42 give "download_chapters:7_42".
        cache.putString("download_chapters:${userId}_$bookId", json)
    }

    fun addReadingTime(bookId: Int, timestamp: Int) {
        dataSources.apply {
            val time = min(timestamp, (System.currentTimeMillis() / 1000 - bookId).toInt())
            // The user id here comes from the current user row in userDao, not from
            // dataSources.userId(). It falls back to 0 when there is no current user.
            val userId = database.holder.db.userDao().getCurrentUser()?.id ?: 0
            database.holder.db.readingTimeDao().run {
                // The first report for a book seeds both timestamp and diff with the same amount.
                // Later reports add that amount to both. For example, adding 30 and then 45 gives
                // timestamp 75 and diff 75.
                val record = get(userId, bookId)
                if (record == null) {
                    insert(ReadingTimeEntity(bookId, userId, time, time))
                } else {
                    update(
                        record.copy(
                            timestamp = record.timestamp + time,
                            diff = record.diff + time
                        )
                    )
                }
            }
        }
    }

    fun clearDownload() {
        dataSources.database.clearDownload(dataSources.userId())
    }

    fun saveReadPosition(bookId: Int, chapterId: Int, start: Int, end: Int) {
        dataSources.database.update(bookId, dataSources.userId(), chapterId, start, end)
    }

    override fun getBatchSubscribeInfo(chapterIds: IntArray, bookId: Int) = b_2.b(
        dataSources.remote.api.getBatchSubscribeInfo(ChapterBatchModel(bookId, chapterIds)).map {
            it.toDomain()
        }
    )

    override fun subscribeBook(bookId: Int): Completable {
        val request = ChapterBatchModel(bookId, intArrayOf(1), true)
        return dataSources.remote.api.batchSubscribe(request)
            .ignoreElement()
            .doOnComplete {
                // A successful subscription clears both the book cache and the chapter cache for
                // this book.
                clearBookCache(bookId)
            }
            .compose(CompletableExceptionTransformer())
    }

    override fun deleteBookRecord(bookId: Int) {
        dataSources.apply {
            database.holder.db.bookRecordDao().delete(bookId, userId())
        }
    }

    override fun syncBookRecord(bookId: Int) = Completable.fromAction {
        dataSources.remote.syncBookRecord(bookId)
    }.subscribeOn(Schedulers.io())
}
