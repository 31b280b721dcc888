/*
 * Handles a successful exclusive-recommendation response. It serialises the response's recommend
 * list with Moshi and stores it with a write timestamp, under keys built from the prefix, sect,
 * channel id and user id. It then emits the list and completes. The keys must match those
 * ExclusiveRecommendSource reads, or the cached entry is never found.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import io.reactivex.FlowableEmitter

class ExclusiveRecommendSuccessHandler(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val channelId: String,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) :
    Function1<SubRecommendModel, Unit> {
    override fun invoke(model: SubRecommendModel) {
        val userId = repository.dataSource.userId()
        repository.dataSource.cacheManager.apply {
            val prefix = cacheKeyPrefix()
            val json = Types.newParameterizedType(
                List::class.java, StoreRecommendModel::class.java
            ).run {
                this@apply
                    .provider
                    .moshi()
                    .adapter<List<StoreRecommendModel>>(this)
            }.toJson(model.recommend)
            // This timestamp is what the source compares with cacheDurationMillis, so it is
            // renewed on each successful response.
            putTime(System.currentTimeMillis(),
                "$prefix:exclusive_recommend_time$sect" +
                        "_${channelId}_$userId"
            )
            putString(
                "$prefix:exclusive_recommend_$sect" +
                        "_${channelId}_$userId", json
            )
        }
        emitter.onNext(model.recommend)
        emitter.onComplete()
    }
}
