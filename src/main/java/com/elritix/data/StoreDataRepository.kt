/*
 * Builds the store screen's data streams from CoreStore's network API and preferences. Plain
 * lookups are single network calls whose models are converted with the toBook, toStoreRecommend
 * and toSubRecommend helpers, and a null section falls back to the section saved in preferences.
 * Cached lists (channels, new-type and exclusive recommendations, personalized books) are
 * Flowables created with BUFFER backpressure and subscribed on the io scheduler. Their sources
 * read and write preferences and use the two window fields below. The companion's
 * fetchExclusiveRecommend is the source behind getExclusiveRecommend.
 */
package com.elritix.data

import app.model2.Book
import app.model2.ChannelItem
import app.model2.DiscoverChannelList
import app.model2.PersonalizedBook
import model.PersonalizedBoard
import app.model2.RecommendResponse
import app.model2.StoreRecommend
import app.model2.UpdateBookList
import app.util2.toBook
import app.util2.toStoreRecommend
import app.util2.toSubRecommend
import com.elritix.common.transform.applyTransform
import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.PersonalizedBookModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.request.PersonalizedBookExposeModel
import domain.Repository
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import util.TimeValidator

/**
 * coreStore supplies network.api, preferences and userId both here and to the emitters this
 * repository hands itself to, which also read its window fields.
 */
class StoreDataRepository(val coreStore: CoreStore) : Repository {

    /**
     * Normal cache window of 5 minutes, 300,000 ms. A list saved at t is served without a fetch
     * while t + 300,000 is not before the current time.
     */
    val cacheValidMillis = TimeUnit.MINUTES.toMillis(5)

    /**
     * Window used on forceRefresh, 0 ms. A cached value counts as fresh only when its save time is
     * not earlier than now, which in practice sends a forced refresh to the network.
     */
    val refreshValidMillis = TimeUnit.SECONDS.toMillis(0)

    fun getSubRecommend(type: Int, section: Int?): Single<RecommendResponse> =
        coreStore.network.api.fetchSubRecommend(type, section ?: coreStore.preferences.getSection())
            .applyTransform()
            .map { it.toSubRecommend() }

    /**
     * StoreRecommendSource receives the section, this repository, forceRefresh and landscape, and
     * each list it emits is converted block by block with toStoreRecommend.
     */
    fun getNewTypeStoreRecommend(
        section: Int?,
        forceRefresh: Boolean,
        landscape: Int
    ): Flowable<List<StoreRecommend>> =
        Flowable.create(StoreRecommendSource(section, this, forceRefresh, landscape), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { blocks -> blocks.map { it.toStoreRecommend() } }

    /**
     * The lambda hands the emitter to the companion function, which does all emitting, completion
     * and error signalling.
     */
    fun getExclusiveRecommend(
        channelId: String,
        section: Int?,
        forceRefresh: Boolean
    ): Flowable<List<StoreRecommend>> =
        Flowable.create<List<StoreRecommendModel>>({ emitter ->
            fetchExclusiveRecommend(section, this, channelId, forceRefresh, emitter)
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { blocks -> blocks.map { it.toStoreRecommend() } }

    /**
     * A null pageSize becomes 12. Page and channelId go straight to the guess-you-like call, and
     * each returned book is converted with toBook.
     */
    fun getChannelMoreRecommend(
        page: Int,
        section: Int?,
        channelId: String,
        pageSize: Int?
    ): Single<List<Book>> =
        coreStore.network.api.getGuessYouLike(
            section ?: coreStore.preferences.getSection(),
            page,
            pageSize ?: 12,
            channelId
        )
            .applyTransform()
            .map { books -> books.map { it.toBook() } }

    fun getChannelRecommend(channelId: String, section: Int?): Single<RecommendResponse> =
        coreStore.network.api.fetchSubRecommendByRecommendId(
            channelId,
            section ?: coreStore.preferences.getSection()
        )
            .applyTransform()
            .map { it.toSubRecommend() }

    /**
     * Keeps the response's title and total and converts only the list entries, with the same
     * 12-item default as getChannelMoreRecommend.
     */
    fun getStoreMoreRecommend(
        page: Int,
        section: Int?,
        channelId: String,
        pageSize: Int?
    ): Single<UpdateBookList> =
        coreStore.network.api.getUpdateBookList(
            section ?: coreStore.preferences.getSection(),
            page,
            pageSize ?: 12,
            channelId
        )
            .applyTransform()
            .map { UpdateBookList(it.title, it.list.map { book -> book.toBook() }, it.total) }

    /**
     * Takes a required section, unlike the other lookups, and passes a fixed 10 between section
     * and page.
     */
    fun getDiscountList(section: Int, page: Int): Single<StoreRecommend> =
        coreStore.network.api.getDiscountBooks(section, 10, page)
            .applyTransform()
            .map { it.toStoreRecommend() }

    /**
     * Uses CacheFirstEmitter type 0, whose items are untyped, so the map casts each one to
     * DiscoverChannelListModel and a different item type would fail the cast. Each channel keeps
     * only id, name, type and tag.
     */
    fun getChannelList(forceRefresh: Boolean): Flowable<DiscoverChannelList> {
        return Flowable.create<Any>(CacheFirstEmitter(0, this, forceRefresh), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { channels ->
                DiscoverChannelList((channels as DiscoverChannelListModel).list.map { ChannelItem(it.id, it.name, it.type, it.tag) })
            }
    }

    /**
     * Each board's nullable board model maps to a nullable StoreRecommend, and its title and
     * position are passed through unchanged.
     */
    fun personalizedBookList(
        inSection: Int?,
        forceRefresh: Boolean,
        offset: Long,
        authToken: String,
        lastBookId: String
    ): Flowable<PersonalizedBook> =
        Flowable.create(
            PersonalizedBookEmitter(
                inSection,
                this,
                forceRefresh,
                offset,
                authToken,
                lastBookId
            ),
            BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .map { model: PersonalizedBookModel ->
                PersonalizedBook(model.boards.map { PersonalizedBoard(it.board?.toStoreRecommend(), it.title, it.position) })
            }

    /**
     * Reports the personalized books shown to the user (ExposePersonalBooksWorker). The token is
     * the one the worker derived from the same timestamp.
     */
    fun exposePersonalBooks(books: IntArray, timestamp: Long, authToken: String): Completable =
        coreStore.network.api.postPersonalizedBookShow(PersonalizedBookExposeModel(books.toList(), timestamp, authToken))

    companion object {
        /**
         * Emits the cached exclusive recommendations and refreshes them from the network once they are stale.
         */
        @JvmStatic
        fun fetchExclusiveRecommend(
            section: Int?,
            repository: StoreDataRepository,
            channelId: String,
            forceRefresh: Boolean,
            emitter: FlowableEmitter<List<StoreRecommendModel>>
        ) {
            // The keys use this resolved sectionId, while the fetch below resolves section again
            // from the same preference.
            val sectionId = section ?: repository.coreStore.preferences.getSection()
            val userId = repository.coreStore.userId.toString()
            val preferences = repository.coreStore.preferences
            val language = preferences.getLanguage()
            // Cache entries are kept per language, section, channel and user. The time key below
            // has no underscore after time, and the write in doOnSuccess uses that same spelling,
            // so reads and writes match.
            val json = preferences.getString("$language:exclusive_recommend_${sectionId}_${channelId}_$userId", "")
            val (time, book) = if (json.isBlank()) {
                Pair(0L, null)
            } else {
                val moshi = (preferences.client as CacheClient).serializer
                val list = moshi.adapter<List<StoreRecommendModel>>(
                    Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
                ).fromJson(json)
                Pair(preferences.getLong("$language:exclusive_recommend_time${sectionId}_${channelId}_$userId"), list)
            }
            // A cached list is emitted only when it is non-empty and this is not a forced refresh,
            // or below when a forced refresh finds it still fresh.
            if (book != null && book.isNotEmpty() && !forceRefresh) {
                emitter.onNext(book)
            }
            val validMillis =
                if (forceRefresh) repository.refreshValidMillis else repository.cacheValidMillis
            // The window test needs a non-empty list, so an empty cached list triggers a fetch
            // even if it was saved recently.
            if (TimeValidator.checkValid(time) && time + validMillis >= System.currentTimeMillis() && book != null && book.isNotEmpty()) {
                if (forceRefresh) emitter.onNext(book)
                emitter.onComplete()
            } else {
                // Only the response's recommend blocks are passed to the emitter, not the whole response.
                emitter.setDisposable(repository.coreStore.network.api.fetchSubRecommendByRecommendId(
                    channelId,
                    section ?: repository.coreStore.preferences.getSection()
                )
                    .applyTransform()
                    .doOnSuccess { response ->
                        // Stamped and stored where the read above looks for them.
                        val type = Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
                        preferences.putLong(System.currentTimeMillis(), "$language:exclusive_recommend_time${sectionId}_${channelId}_$userId")
                        preferences.putString("$language:exclusive_recommend_${sectionId}_${channelId}_$userId",
                            (preferences.client as CacheClient).serializer.adapter<List<StoreRecommendModel>>(type).toJson(response.recommend))
                        // The stream ends with the fresh blocks, so a subscriber that already got
                        // cached blocks receives a second list.
                        emitter.onNext(response.recommend)
                        emitter.onComplete()
                    }
                    .doOnError { error ->
                        if (book == null || book.isEmpty()) {
                            // Errors surface only when the cached list was null or empty;
                            // otherwise the stream completes.
                            emitter.onError(error)
                        } else {
                            emitter.onComplete()
                        }
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe())
            }
        }
    }
}
