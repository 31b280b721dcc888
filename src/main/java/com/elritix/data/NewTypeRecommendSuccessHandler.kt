/*
 * Handles a successful new-type recommendation response. It writes the list as Moshi JSON, with a
 * current timestamp, under keys made of the prefix, the section and the user id, then emits the
 * list and completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

class NewTypeRecommendSuccessHandler(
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
                List::class.java, StoreRecommendModel::class.java
            ).run {
                this@apply.provider.moshi()
                    .adapter<List<StoreRecommendModel>>(this)
            }.toJson(p1)
            // With section 2 and user id u, the keys are prefix:store_recommend_new_type_time2_u
            // and prefix:store_recommend_new_type2_u, matching what NewTypeRecommendSource reads.
            putTime(
                System.currentTimeMillis(),
                "$prefix:store_recommend_new_type_time" + "$sect" +
                        "_$userId"
            )
            putString(
                "$prefix:store_recommend_new_type" + "$sect" +
                        "_$userId", json
            )
        }

        emitter.onNext(p1)
        emitter.onComplete()
    }
}
