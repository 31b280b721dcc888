/*
 * Supplies a store recommendation list for a category as a Flowable source, reading the cache
 * first and the network second. It reads a per-language, per-user JSON list and its save time from
 * preferences, and emits the cached list unless force is set. It ends early while the copy is
 * younger than the validity window StoreDataRepository gives for the mode. Otherwise it fetches
 * with a type that registration age may downgrade, saves the reply under the same keys and emits
 * it.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.common.transform.applyTransform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import util.isValid

class StoreRecommendSource(
    val category: Int?,
    val storeRepository: StoreDataRepository,
    val force: Boolean,
    val type: Int
) : FlowableOnSubscribe<List<StoreRecommendModel>> {
    override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
        val category = category
                ?: storeRepository.coreStore.preferences.getSection()

        val userId = storeRepository.coreStore.userId.toString()
        val (cacheTimeValue, localData) = storeRepository.coreStore.preferences.run {
            val language = getLanguage()
            getString("$language:store_recommend_new_type$category" + "_$userId", "").run {
                if (isBlank()) {
                    Pair(0L, null)
                } else {
                    // Moshi needs the parameterized List<StoreRecommendModel> type because the
                    // element class is erased at runtime; the write below builds the same adapter.
                    val list = (client as CacheClient).serializer.adapter<List<StoreRecommendModel>>(
                        Types.newParameterizedType(
                            List::class.java,
                            StoreRecommendModel::class.java
                        )
                    )
                        .fromJson(this)
                    Pair(getLong("$language:store_recommend_new_type_time$category" + "_$userId"), list)
                }
            }
        }

        localData?.run {
            // With force set, cached data is not emitted here, only later if still within the refresh window.
            if (isNotEmpty() && !force) {
                emitter.onNext(this)
            }
        }

        //如果不强制刷新则走缓存数据
        val validMillis =
            if (force) storeRepository.refreshValidMillis else storeRepository.cacheValidMillis

        var type = type
        // Type 1 is sent only within 24 hours (86400000 ms) of regTime (in seconds, as the server
        // sends it) and drops to 0 after that. With no user it stays 1.
        if (type == 1) {
            storeRepository.coreStore.user?.run {
                // Example: a regTime of 1,000 s gives a cutoff of 1,000,000 + 86,400,000 ms;
                // before that cutoff the request keeps type 1.
                type =
                    if (System.currentTimeMillis() < regTime * 1000L + 86400000L) {
                        1
                    } else {
                        0
                    }
            }
        }

        // The last clause holds only for a non-null, non-empty list, so an empty cached list
        // always falls through to the network.
        if (cacheTimeValue.isValid() && cacheTimeValue + validMillis >= System.currentTimeMillis() &&
            !(localData?.isEmpty() != false)
        ) {
            // With force set, this is the only place the cache is emitted: a forced call within
            // the refresh window still yields the cached list once.
            if (force) localData?.let { emitter.onNext(it) }
            emitter.onComplete()
            return
        }
        emitter.setDisposable(storeRepository.coreStore.network.api.getNewTypeStoreRecommend(category, type)
            .applyTransform()
            .doOnSuccess {
                storeRepository.coreStore.preferences.run {
                    val language = getLanguage()
                    // The user id from the start of the request is used, so the result is stored
                    // under the id it was fetched for.
                    val currentUserId = userId
                    putString(
                        "$language:store_recommend_new_type$category" + "_$currentUserId",
                        (client as CacheClient).serializer
                            .adapter<List<StoreRecommendModel>>(
                                Types.newParameterizedType(
                                    List::class.java,
                                    StoreRecommendModel::class.java
                                )
                            ).toJson(it)
                    )
                    putLong(
                        System.currentTimeMillis(),
                        "$language:store_recommend_new_type_time$category" + "_$currentUserId"
                    )
                }

                emitter.onNext(it)
                emitter.onComplete()
            }
            .doOnError {
                // A cached but empty list is non-null, so a failure then completes with nothing
                // emitted; only a missing cache passes the error on, and onErrorComplete below
                // keeps the bare subscribe() from seeing it.
                if (localData == null) {
                    emitter.onError(it)
                } else {
                    emitter.onComplete()
                }
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe())
    }
}
