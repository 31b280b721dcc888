/*
 * Builds the exclusive-recommendation stream for one channel. It reads the cached list when its
 * timestamp is fresh. When that list is null or empty, or a refresh is asked, it calls the service
 * instead. ExclusiveRecommendSuccessHandler then caches and emits the answer, and
 * ExclusiveRecommendErrorHandler falls back to the cached list. Cache keys combine the key prefix,
 * the sect, the channel id and the user id, and must match the keys
 * ExclusiveRecommendSuccessHandler writes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class ExclusiveRecommendSource(
    private val gender: Int?,
    private val repository: StoreDataRepository,
    private val channelId: String,
    private val refresh: Boolean
) : FlowableOnSubscribe<List<StoreRecommendModel>> {
    override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
        // An explicit gender wins; a null gender falls back to the one kept by the cache manager.
        val sect = gender ?: repository.dataSource.cacheManager.gender()
        val recommend = repository.dataSource.run {
            val time = cacheManager.getTime(
                "${cacheManager.cacheKeyPrefix()}:exclusive_recommend_time$sect" +
                        "_${channelId}_${userId()}"
            )
            // Fresh means at most cacheDurationMillis old. With a duration of 60000, an entry
            // written 59000 ms ago is read, while one written 61000 ms ago gives null.
            if (System.currentTimeMillis() - time <= repository.cacheDurationMillis) {
                @Suppress("UNCHECKED_CAST")
                cacheManager.provider.moshi()
                    .adapter<List<StoreRecommendModel>>(
                        Types.newParameterizedType(
                            List::class.java,
                            StoreRecommendModel::class.java
                        )
                    )
                    .fromJson(
                        cacheManager.getString(
                            "${cacheManager.cacheKeyPrefix()}:exclusive_recommend_$sect" +
                                    "_${channelId}_${userId()}", ""
                        )
                    )
            } else {
                null
            }
        }


        // A refresh goes to the network even when the cache is fresh, so the cached list only
        // serves as a fallback for the error handler.
        if (recommend.isNullOrEmpty() || refresh) {
            repository.dataSource
                .run {
                    apiClient
                        .service
                        .getExclusiveRecommend(sect, 10, channelId)
                }
                .compose(ExceptionTransform.singleTransformer())
                .subscribe(
                    ExclusiveRecommendSuccessHandler(
                        repository,
                        sect,
                        channelId,
                        emitter
                    ),
                    ExclusiveRecommendErrorHandler(recommend, refresh, emitter)
                )
        } else {
            emitter.onNext(recommend)
            emitter.onComplete()
        }
    }
}
