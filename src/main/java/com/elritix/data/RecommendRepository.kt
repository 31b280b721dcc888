/*
 * Serves recommendation, genre and end-of-book lists from the API and maps network models to
 * domain types with the RecommendRepository* mapper objects. getRecommendWithCache and getNewGenre
 * are cache-then-network Flowables: each reads a JSON copy from preferences keyed at least by
 * language and section, emits it when usable, and stops if it is still fresh. Otherwise it
 * fetches, saves and emits the new result, so a subscriber can receive up to two items. A failed
 * fetch ends quietly when something was cached and with the error otherwise. The rest call the
 * network directly, and a null section falls back to the saved one.
 */
package com.elritix.data

import app.model2.NewGenreList
import app.model2.RecommendResult
import app.model2.StoreRecommend
import com.elritix.common.transform.applyTransform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import domain.EndPageBooks
import model.BookItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import util.isValid
import java.util.concurrent.TimeUnit

private const val RECOMMEND = ":recommend:"
private const val RECOMMEND_TIME = ":recommend_time:"
private const val NEW_GENRE = ":newGenre:"

class RecommendRepository(val coreStore: CoreStore) : repository.RecommendRepository {

    init {
        TimeUnit.SECONDS.toMillis(0L)
    }

    override fun getRecommendWithCache(
        appPage: String,
        section: Int?,
        store: Int?
    ): Flowable<RecommendResult> =
        Flowable.create({ emitter: FlowableEmitter<RecommendModel> ->
            val currentSection = section
                ?: coreStore.preferences.getSection()

            val userId = coreStore.userId.toString()
            // The Flowable is subscribed on the io scheduler (subscribeOn below), so these
            // preference reads happen off the caller's thread.
            val (cacheTimeValue, localData) = coreStore.preferences.run {
                val language = getLanguage()
                // The key has the form language:appPage:recommend:section_userId, for example
                // "<language>:home:recommend:2_7"; a blank value yields time 0 and an empty model.
                getString("$language:$appPage$RECOMMEND${currentSection}_$userId", "").run {
                    if (isBlank()) {
                        Pair(0L, RecommendModel())
                    } else {
                        val time = getLong("$language:$appPage$RECOMMEND_TIME${currentSection}_$userId")
                        Pair(
                            time,
                            RecommendModelJsonAdapter((client as CacheClient).serializer).fromJson(this)
                                ?: RecommendModel()
                        )
                    }
                }
            }

            // An empty or missing item list is never emitted, so subscribers do not see a blank
            // cached page.
            if (!localData.items.isNullOrEmpty()) {
                emitter.onNext(localData)
            }

            // A cached result stays valid for 30 minutes
            if (cacheTimeValue.isValid() && cacheTimeValue + 1800000L >= System.currentTimeMillis() &&
                !localData.items.isNullOrEmpty()
            ) {
                // Example: a copy saved at T and read at T + 1,000,000 ms is within 1,800,000 ms,
                // so the cached copy is the only item and no request is made.
                emitter.onComplete()
                return@create
            }
            // setDisposable ties the inner request to the Flowable, so cancelling the subscriber
            // also disposes the network call.
            emitter.setDisposable(coreStore.network.api.getRecommend(appPage, currentSection, store)
                .applyTransform()
                .doOnSuccess { networkData ->
                    coreStore.preferences.run {
                        val language = getLanguage()
                        // The user id read at the start is used here, so a result that arrives
                        // after a user switch is stored under the requesting user's key.
                        val currentUserId = userId
                        putString(
                            "$language:$appPage$RECOMMEND${currentSection}_$currentUserId",
                            RecommendModelJsonAdapter((client as CacheClient).serializer).toJson(networkData)
                        )
                        putLong(
                            System.currentTimeMillis(),
                            "$language:$appPage$RECOMMEND_TIME${currentSection}_$currentUserId"
                        )
                    }

                    // The result is emitted only after it has been written, so a later read finds
                    // it. The network result ends the stream.
                    emitter.onNext(networkData)
                    emitter.onComplete()
                }
                .doOnError {
                    // With nothing usable cached, the subscriber gets the error; otherwise it
                    // keeps the cached item and simply completes. onErrorComplete then swallows
                    // the error, so the bare subscribe() has no unhandled error to report.
                    if (localData.items.isNullOrEmpty()) {
                        emitter.onError(it)
                    } else {
                        emitter.onComplete()
                    }
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe())
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(RecommendRepositoryGetRecommendWithCache2)

    /**
     * The first mapper runs on the raw reply before applyTransform, and the second builds
     * EndPageBooks from the transformed result.
     */
    override fun getEndPageBooks(offset: Int, limit: Int?, eliminate: Int?): Single<EndPageBooks> =
        coreStore.network.api.getRecommendWithContent("book_end", offset, 0, limit, eliminate)
            .map(RecommendRepositoryGetEndPageBooks1)
            .applyTransform()
            .map(RecommendRepositoryGetEndPageBooks2)

    /**
     * One page (from offset) of the books recommended on book bookId's last page, each with its
     * first chapterLimit chapters as highlights; the chapter to continue at is the first one. The
     * reply names no language, so the book's is left unknown (0).
     */
    fun getEndPageBooks(bookId: Int, offset: Int, limit: Int?, chapterLimit: Int?): Single<BookItem> =
        coreStore.network.api.getRecommendWithContent("book_end", bookId, offset, limit, chapterLimit)
            .map(RecommendRepositoryGetEndPageBooks1)
            .applyTransform()
            .map(RecommendRepositoryGetEndPageBooks2)
            .map {
                // With no chapters, the continue-at chapter id is 0; the highlights keep the
                // reply's chapter order.
                BookItem(
                    it.bookId, it.name, it.authorName, it.score, it.cover,
                    it.chapters.map { chapter -> BookItem.Highlight(chapter.title, chapter.content) },
                    0, it.chapters.firstOrNull()?.id ?: 0, it.total
                )
            }

    /**
     * A plain network call with no caching; a null section uses the saved section preference.
     */
    override fun getRecommend(appPage: String, section: Int?, store: Int?): Single<RecommendResult> =
        coreStore.network.api.getRecommend(appPage, section ?: coreStore.preferences.getSection(), store)
            .applyTransform()
            .map(RecommendRepositoryGetRecommend1)

    /**
     * The offset pages through the shelf named by id, and a null section again falls back to the
     * saved preference.
     */
    override fun getBookStoreMore(id: String, offset: Int, section: Int?): Single<StoreRecommend> =
        coreStore.network.api.getBookStoreMore(id, section ?: coreStore.preferences.getSection(), offset)
            .applyTransform()
            .map(RecommendRepositoryGetBookStoreMore1)

    override fun getNewGenre(type: Int?): Flowable<NewGenreList> = run {
        // The section is resolved once, outside create, so every subscription to the returned
        // Flowable uses the same section, while the language is read again on each subscription.
        val section = type ?: coreStore.preferences.getSection()
        Flowable.create({ emitter: FlowableEmitter<NewGenreListModel> ->
            val language = coreStore.preferences.getLanguage()
            // Unlike the recommend cache, this key has no user id, so all accounts on the device
            // share it.
            val key = "$language$NEW_GENRE$section"
            var cache = coreStore.preferences.getString(key, "").run {
                if (isBlank()) {
                    null
                } else {
                    NewGenreListModelJsonAdapter((coreStore.preferences.client as CacheClient).serializer)
                        .fromJson(this)
                }
            }

            // The time key prefixes the full key with the language again and adds ":time"; the
            // write below builds it the same way, so the read and write keys match.
            val time = coreStore.preferences.getLong("$language:$key:time")

            cache?.run {
                emitter.onNext(this)
            }

            // A missing timestamp reads as 0, and 0 + 86,400,000 is far below the current time, so
            // it always forces a fetch, as does a copy older than a day.
            if (time + TimeUnit.DAYS.toMillis(1) >= System.currentTimeMillis() && cache != null) {
                emitter.onComplete()
                return@create
            }

            // Here the fresh list is emitted before it is saved, the reverse of the order in
            // getRecommendWithCache.
            coreStore.network.api.getNewGenre(section)
                .applyTransform()
                .doOnSuccess {
                    emitter.onNext(it)

                    coreStore.preferences.putString(
                        key,
                        NewGenreListModelJsonAdapter((coreStore.preferences.client as CacheClient).serializer)
                            .toJson(it)
                    )

                    coreStore.preferences.putLong(
                        System.currentTimeMillis(),
                        "${coreStore.preferences.getLanguage()}:$key:time"
                    )
                    emitter.onComplete()
                }
                .doOnError {
                    // This is the same fallback as the recommend cache: any cached list means a
                    // failed fetch completes silently.
                    if (cache == null) {
                        emitter.onError(it)
                    } else {
                        emitter.onComplete()
                    }
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        }, BackpressureStrategy.BUFFER)
            .map(RecommendRepositoryGetNewGenre2)
    }

    /**
     * filter turns the reply into a Maybe, so an empty or null item list completes without
     * touching the library.
     */
    override fun initBookLibrary(): Completable =
        coreStore.network.api.getRecommend("init_bookshelf", coreStore.preferences.getSection(), null)
            .filter { !it.items.isNullOrEmpty() }
            .map(RecommendRepositoryInitBookLibrary2)
            // The recommended books are fetched, saved and put in the library.
            .flatMapSingleElement(RecommendRepositoryInitBookLibrary3(this))
            .doOnSuccess(RecommendRepositoryInitBookLibrary4(this))
            .ignoreElement()

    /**
     * The same recommendation put on the bookshelf instead (InitBookshelfWorker).
     */
    fun initBookshelf(): Completable =
        coreStore.network.api.getRecommend("init_bookshelf", coreStore.preferences.getSection(), null)
            .filter { !it.items.isNullOrEmpty() }
            .map(RecommendRepositoryInitBookshelf2)
            .flatMapSingleElement(RecommendRepositoryInitBookshelf3(this))
            .doOnSuccess(RecommendRepositoryInitBookshelf4(this))
            .ignoreElement()
}
