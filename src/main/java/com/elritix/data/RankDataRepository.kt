/*
 * Serves ranking tabs and ranking books as Rx streams. Tabs come from a preference cache and from
 * the network. Cached tabs are emitted first, and a cache under ten minutes old ends the stream
 * there; otherwise the network result is saved through saveRankingTabs and emitted as well. The
 * reader and saveRankingTabs build the same keys, so changing one key format means changing the
 * other. Books come straight from the network.
 */
package com.elritix.data

import app.model2.RankingBookList
import app.model2.RankingTabList
import app.util2.toRankingBookList
import app.util2.toRankingTabList
import com.elritix.common.transform.applyTransform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RankingTabListModelJsonAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import repository.RankRepository
import util.TimeValidator
import java.util.concurrent.TimeUnit

class RankDataRepository(val coreStore: CoreStore) : RankRepository {

    private val duration6Hour = TimeUnit.HOURS.toMillis(6L)

    override fun listRankingTabWithCache2(sex: Int?): Flowable<RankingTabList> {
        // The stream can carry two items, cached then fresh, and BUFFER holds both until they are
        // requested.
        return Flowable.create<RankingTabListModel>({ emitter ->
            val sexId = sex ?: coreStore.preferences.getSection()
            val preferences = coreStore.preferences
            val userId = preferences.getLanguage()
            val cacheKey = "$userId:rank_tab2:$sexId"
            val cacheText = preferences.getString(cacheKey, "")
            // The cached timestamp is stored under the user-prefixed cache key
            val (cacheTime, cacheValue) = if (cacheText.isBlank()) {
                // With nothing cached, the time is 0 and the list is empty, so nothing is emitted
                // early and the network is called.
                Pair(0L, RankingTabListModel())
            } else {
                val time = preferences.getLong("$userId:$cacheKey:time")
                val model = RankingTabListModelJsonAdapter((preferences.client as CacheClient).serializer)
                    .fromJson(cacheText)
                Pair(time, model ?: RankingTabListModel())
            }
            if (cacheValue.data.isNotEmpty()) {
                emitter.onNext(cacheValue)
            }
            val duration10Min = TimeUnit.MINUTES.toMillis(10L)
            // Saved at t and read at t plus 9 minutes, the stream completes here; at t plus 11
            // minutes the network is called. An empty cached list never stops here.
            if (TimeValidator.checkValid(cacheTime) && cacheTime + duration10Min >= System.currentTimeMillis() && cacheValue.data.isNotEmpty()) {
                emitter.onComplete()
                return@create
            }
            coreStore.network.api.listRankingTab(sexId)
                .applyTransform()
                .doOnSuccess {
                    // Saved before emitting, so a call within the next ten minutes is served from
                    // the cache.
                    coreStore.saveRankingTabs(sexId, it)
                    emitter.onNext(it)
                    emitter.onComplete()
                }
                .doOnError {
                    // When cached tabs were already emitted, a network failure ends the stream
                    // normally rather than with an error.
                    if (cacheValue.data.isNotEmpty()) {
                        emitter.onComplete()
                    } else {
                        emitter.tryOnError(it)
                    }
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.computation())
            .map { it.toRankingTabList() }
    }

    override fun listRankingBook2(
        duration: Int,
        pageNum: Int,
        gender: Int?,
        rankId: String
    ): Single<RankingBookList> {
        // A null gender falls back to the stored section, and the arguments are passed as rankId,
        // gender, duration, pageNum.
        return coreStore.network.api.listRankingBook(rankId, gender ?: coreStore.preferences.getSection(), duration, pageNum)
            .applyTransform().map { it.toRankingBookList() }
    }
}

/**
 * Stores fetched ranking tabs where listRankingTabWithCache2 reads them: the list under
 * "<lang>:rank_tab2:<sex>" and its time under "<lang>:<that key>:time".
 */
private fun CoreStore.saveRankingTabs(sex: Int, tabs: RankingTabListModel) {
    val language = preferences.getLanguage()
    val cacheKey = "$language:rank_tab2:$sex"
    preferences.putString(cacheKey, RankingTabListModelJsonAdapter((preferences.client as CacheClient).serializer).toJson(tabs))
    preferences.putLong(System.currentTimeMillis(), "$language:$cacheKey:time")
}
