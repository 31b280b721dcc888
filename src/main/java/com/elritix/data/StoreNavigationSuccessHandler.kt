/*
 * Handles a successful navigation response. It serialises the list with Moshi and saves it with a
 * current timestamp for the sect and user, then emits the list and completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreNavigationModel
import io.reactivex.FlowableEmitter

class StoreNavigationSuccessHandler(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<List<StoreNavigationModel>>
) :
    Function1<List<StoreNavigationModel>, Unit> {
    override fun invoke(p1: List<StoreNavigationModel>) {
        val userId = repository.dataSource.userId()
        repository.dataSource.cacheManager.apply {
            val json = Types.newParameterizedType(
                List::class.java,
                StoreNavigationModel::class.java
            ).run {
                this@apply.provider.moshi()
                    .adapter<List<StoreNavigationModel>>(this)
            }.toJson(p1)
            // These keys carry no cache key prefix. Sect 2 and user u give
            // store_navigation_time2_u and store_navigation2_u, which any reader must build the
            // same way.
            putTime(System.currentTimeMillis(), "store_navigation_time" + "$sect" +
                    "_$userId")
            putString(
                "store_navigation$sect" +
                        "_$userId",
                json
            )
        }
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
