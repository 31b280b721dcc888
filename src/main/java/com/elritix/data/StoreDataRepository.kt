package com.elritix.data

import app.framework.common.app.payment.log.applyTransform
import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreRecommendModel
import domain.Repository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import util.TimeValidator

class StoreDataRepository(val coreStore: CoreStore) : Repository {

    /**
     * Five minutes is 300,000 ms. Cached data whose stamp is older than this is refetched.
     */
    val cacheValidMillis = TimeUnit.MINUTES.toMillis(5)

    /**
     * With a zero window, a forced refresh treats the cache as fresh only if its stamp is at or
     * after the current millisecond, so it nearly always goes to the network.
     */
    val refreshValidMillis = TimeUnit.SECONDS.toMillis(0)

    fun getSubRecommend(type: Int, section: Int?): Single<SubRecommend> =
        coreStore.network.api.fetchSubRecommend(type, section ?: coreStore.preferences.m())
            .applyTransform()
            .map(SubRecommendTransform::apply)

    fun getNewTypeStoreRecommend(
        section: Int?,
        forceRefresh: Boolean,
        landscape: Int
    ): Flowable<NewTypeStoreRecommend> =
        Flowable.create(StoreRecommendSource(section, this, forceRefresh, landscape), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(NewTypeStoreRecommendTransform::apply)

    fun getExclusiveRecommend(
        channelId: String,
        section: Int?,
        forceRefresh: Boolean
    ): Flowable<ExclusiveRecommend> =
        Flowable.create<Any>({ emitter ->
            fetchExclusiveRecommend(section, this, channelId, forceRefresh, emitter)
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(ExclusiveRecommendTransform::apply)

    /**
     * A null pageSize defaults to 12 items, and a null section to the one stored in preferences.
     */
    fun getChannelMoreRecommend(
        page: Int,
        section: Int?,
        channelId: String,
        pageSize: Int?
    ): Single<ChannelMoreRecommend> =
        coreStore.network.api.fetchChannelMoreRecommend(
            section ?: coreStore.preferences.m(),
            page,
            pageSize ?: 12,
            channelId
        )
            .applyTransform()
            .map(ChannelMoreRecommendTransform::apply)

    fun getChannelRecommend(channelId: String, section: Int?): Single<ChannelRecommend> =
        coreStore.network.api.fetchSubRecommendByRecommendId(
            channelId,
            section ?: coreStore.preferences.m()
        )
            .applyTransform()
            .map(ChannelRecommendTransform::apply)

    fun getStoreMoreRecommend(
        page: Int,
        section: Int?,
        channelId: String,
        pageSize: Int?
    ): Single<StoreMoreRecommend> =
        coreStore.network.api.fetchStoreMoreRecommend(
            section ?: coreStore.preferences.m(),
            page,
            pageSize ?: 12,
            channelId
        )
            .applyTransform()
            .map(StoreMoreRecommendTransform::apply)

    fun getDiscountList(section: Int, page: Int): Single<DiscountList> =
        coreStore.network.api.fetchDiscountList(section, 10, page)
            .applyTransform()
            .map(DiscountListTransform::apply)

    fun getChannelList(forceRefresh: Boolean): Flowable<List<Channel>> {
        // Type 0 selects the channel-list branch of CacheFirstEmitter.
        return Flowable.create<Any>(CacheFirstEmitter(0, this, forceRefresh), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(ChannelListTransform::apply)
    }

    /**
     * offset, authToken and lastBookId go only to the network request. The cache entry is keyed by
     * language, section and user alone.
     */
    fun personalizedBookList(
        inSection: Int?,
        forceRefresh: Boolean,
        offset: Long,
        authToken: String,
        lastBookId: String
    ): Flowable<PersonalizedBookList> =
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
            .map(PersonalizedBookListTransform::apply)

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
            emitter: FlowableEmitter<Any>
        ) {
            // sectionId is used for both cache keys, and null falls back to the stored section.
            val sectionId = section ?: repository.coreStore.preferences.m()
            val userId = repository.coreStore.getUserId().toString()
            val preferences = repository.coreStore.preferences
            val language = preferences.g()
            val json = preferences.i("$language:exclusive_recommend_${sectionId}_${channelId}_$userId", "")
            val (time, book) = if (json.isBlank()) {
                Pair(0L, null)
            } else {
                val moshi = (preferences.d as CacheClient).moshi()
                val list = moshi.adapter<List<StoreRecommendModel>>(
                    Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
                ).fromJson(json)
                Pair(preferences.h("$language:exclusive_recommend_time${sectionId}_${channelId}_$userId"), list)
            }
            // A cached list is emitted only when it is non-empty and this is not a forced refresh.
            if (book != null && book.isNotEmpty() && !forceRefresh) {
                emitter.onNext(book)
            }
            val validMillis =
                if (forceRefresh) repository.refreshValidMillis else repository.cacheValidMillis
            if (TimeValidator.checkValid(time) && time + validMillis >= System.currentTimeMillis() && book != null && book.isNotEmpty()) {
                emitter.onComplete()
            } else {
                // Only the response's books are passed to the emitter, not the whole response.
                repository.coreStore.network.api.fetchSubRecommendByRecommendId(
                    channelId,
                    section ?: repository.coreStore.preferences.m()
                )
                    .applyTransform()
                    .doOnSuccess { response ->
                        emitter.onNext(response.books)
                        emitter.onComplete()
                    }
                    .doOnError { error ->
                        if (book == null || book.isEmpty()) {
                            // The subscriber sees the error only when no non-empty cached list
                            // exists; otherwise the stream completes.
                            emitter.onError(error)
                        } else {
                            emitter.onComplete()
                        }
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
            }
        }
    }
}
