/*
 * Handles a successful store recommendation response. It caches the list as Moshi JSON, with a
 * current timestamp, under keys from the prefix, sect and user id, then emits the list and
 * completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

class StoreRecommendSuccessHandler(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) :
    Function1<List<StoreRecommendModel>, Unit> {
    override fun invoke(p1: List<StoreRecommendModel>) {
        val userId = repository.dataSource.userId()
        repository.dataSource.cacheManager.apply {
            val prefix = cacheKeyPrefix()
            val json = Types.newParameterizedType(
                List::class.java,
                StoreRecommendModel::class.java
            ).run {
                this@apply.provider.moshi()
                    .adapter<List<StoreRecommendModel>>(this)
            }.toJson(p1)
            // The timestamp and data keys differ only by _time. Sect 1 and user u give
            // prefix:store_recommend_time1_u and prefix:store_recommend1_u. Both writes are called
            // before onNext.
            putTime(
                System.currentTimeMillis(),
                "$prefix:store_recommend_time" + "$sect" +
                        "_$userId"
            )
            putString(
                "$prefix:store_recommend" +
                        "$sect" +
                        "_$userId",
                json
            )
        }
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
