package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.applyTransform
import com.elritix.common.transform.transform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers
import util.isValid
import java.util.concurrent.TimeUnit

private const val RECOMMEND = ":recommend:"
private const val RECOMMEND_TIME = ":recommend_time:"
private const val NEW_GENRE = ":newGenre:"

/**
 * Caches recommendations in preferences, keyed per language, page, section and user id.
 */
class RecommendRepository(val coreStore: CoreStore) : repository.RecommendRepository {

    init {
        TimeUnit.SECONDS.toMillis(0L)
    }

    /**
     * Emits the cached result first. It skips the network while that result is under 30 minutes
     * old. On a network failure it errors only if nothing was cached.
     */
    override fun getRecommendWithCache(
        appPage: String,
        section: Int?,
        store: Int?
    ) =
        Flowable.create({ emitter: FlowableEmitter<RecommendModel> ->
            val currentSection = section
                ?: coreStore.preferences.getSection()

            val userId = coreStore.getUserId().toString()
            val (cacheTimeValue, localData) = coreStore.preferences.run {
                val language = getLanguage()
                // For example, language "en", appPage "home", section 2 and user 7 give the key
                // "en:home:recommend:2_7".
                getString("$language:$appPage$RECOMMEND${currentSection}_$userId", "").run {
                    if (isBlank()) {
                        // A blank string means no cache. Time 0 with no items makes the freshness
                        // check below fail.
                        Pair(0L, RecommendModel())
                    } else {
                        val time = getLong("$language:$appPage$RECOMMEND_TIME${currentSection}_$userId")
                        Pair(
                            time,
                            RecommendModelJsonAdapter((cacheClient as CacheClient).getMoshi()).fromJson(this)
                                ?: RecommendModel()
                        )
                    }
                }
            }

            // Cached items are shown before the network answers, so the screen is not empty while
            // loading.
            if (!localData.items.isNullOrEmpty()) {
                emitter.onNext(localData)
            }

            // A cached result stays valid for 30 minutes
            if (cacheTimeValue.isValid() && cacheTimeValue + 1800000L >= System.currentTimeMillis() &&
                !localData.items.isNullOrEmpty()
            ) {
                emitter.onComplete()
                // Returning here skips the network request entirely.
                return@create
            }
            coreStore.network.api.getRecommend(appPage, currentSection, store)
                .applyTransform()
                .doOnSuccess { networkData ->
                    coreStore.preferences.run {
                        val language = getLanguage()
                        // The user id is read again here, so a result that arrives after a user
                        // switch is stored under the new user's key.
                        val currentUserId = coreStore.getUserId().toString()
                        putString(
                            "$language:$appPage$RECOMMEND${currentSection}_$currentUserId",
                            RecommendModelJsonAdapter((cacheClient as CacheClient).getMoshi()).toJson(networkData)
                        )
                        putLong(
                            "$language:$appPage$RECOMMEND_TIME${currentSection}_$currentUserId",
                            System.currentTimeMillis()
                        )
                    }

                    // The result is emitted only after it has been written, so a later read finds
                    // it.
                    emitter.onNext(networkData)
                }
                .doOnError {
                    // If cached items were already emitted, a network error just ends the stream.
                    if (localData.items.isNullOrEmpty()) {
                        emitter.onError(it)
                    } else {
                        emitter.onComplete()
                    }
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(recommendCacheMapper)

    /**
     * The page name "book_end" and the 0 argument are fixed for this call.
     */
    override fun getEndPageBooks(offset: Int, limit: Int?, eliminate: Int?) =
        coreStore.network.api.getEndPageBooks("book_end", offset, 0, limit, eliminate)
            .map(endPageBooksMapper)
            .transform(ExceptionTransform())
            .map(endPageBooksErrorMapper)

    override fun getRecommend(appPage: String, section: Int?, store: Int?) =
        coreStore.network.api.getRecommend(appPage, section ?: coreStore.preferences.getSection(), store)
            .applyTransform()
            .map(recommendMapper)

    override fun getBookStoreMore(id: String, offset: Int, section: Int?) =
        coreStore.network.api.getBookStoreMore(id, section ?: coreStore.preferences.getSection(), offset)
            .applyTransform()
            .map(bookStoreMoreMapper)

    /**
     * Caches genres per language and section, not per user. The cache is reused for one day
     * (86400000 ms).
     */
    override fun getNewGenre(type: Int?) = run {
        val section = type ?: coreStore.preferences.getSection()
        Flowable.create({ emitter: FlowableEmitter<NewGenreListModel> ->
            val language = coreStore.preferences.getLanguage()
            val key = "$language$NEW_GENRE$section"
            var cache = coreStore.preferences.getString(key, "").run {
                if (isBlank()) {
                    null
                } else {
                    NewGenreListModelJsonAdapter((coreStore.preferences.cacheClient as CacheClient).getMoshi())
                        .fromJson(this)
                }
            }

            // The time key repeats the language, for example "en:en:newGenre:3:time".
            val time = coreStore.preferences.getLong("$language:$key:time")

            cache?.run {
                emitter.onNext(this)
            }

            // Unlike the recommend cache, this check has no isValid test, so only a non-null cache
            // decides.
            if (time + TimeUnit.DAYS.toMillis(1) >= System.currentTimeMillis() && cache != null) {
                emitter.onComplete()
                return@create
            }

            coreStore.network.api.getNewGenre(section)
                .applyTransform()
                .doOnSuccess {
                    // Here the result is emitted before it is saved, the reverse of
                    // getRecommendWithCache.
                    emitter.onNext(it)

                    coreStore.preferences.putString(
                        key,
                        NewGenreListModelJsonAdapter((coreStore.preferences.cacheClient as CacheClient).getMoshi())
                            .toJson(it)
                    )

                    coreStore.preferences.putLong(
                        "${coreStore.preferences.getLanguage()}:$key:time",
                        System.currentTimeMillis()
                    )
                }
                .doOnError {
                    if (cache == null) {
                        emitter.onError(it)
                    } else {
                        emitter.onComplete()
                    }
                }
                .subscribe()
        }, BackpressureStrategy.BUFFER)
            .map(newGenreFlowMapper)
    }

    /**
     * The filter ends the chain without touching the database when the server returns no items.
     */
    override fun initBookLibrary() =
        coreStore.network.api.getRecommend("init_bookshelf", coreStore.preferences.getSection(), null)
            .filter { !it.items.isNullOrEmpty() }
            .map(initBookLibraryMapper)
            .flatMap {
                coreStore.database.listLocalBookLibrary()
                    .map {
                        initBookLibraryJudge(it)
                        it.map {
                            // Every saved book is marked as being on the bookshelf.
                            it.copy(inBookShelf = 1)
                        }
                    }
            }
            .doOnSuccess {
                coreStore.database.saveBookForLibrary(it)
            }
            .ignoreElement()
}
