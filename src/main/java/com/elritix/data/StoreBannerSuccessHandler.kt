/*
 * Handles a successful banner response. It stores a current timestamp and the Moshi JSON of the
 * list, under keys built from the prefix, sect, user id and channel id, then emits the list and
 * completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.BannerModel
import io.reactivex.FlowableEmitter

class StoreBannerSuccessHandler(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val channelId: Int,
    private val emitter: FlowableEmitter<List<BannerModel>>
) :
    Function1<List<BannerModel>, Unit> {
    override fun invoke(p1: List<BannerModel>) {
        val userId = repository.dataSource.userId()
        repository.dataSource.cacheManager.apply {
            val prefix = cacheKeyPrefix()
            putTime(
                System.currentTimeMillis(),
                "$prefix:store_banner_time" + "$sect" +
                        "_$userId" + "_$channelId"
            )
            // The user id comes before the channel id here. Sect 1, user u and channel 3 give
            // prefix:store_banner1_u_3, so a reader must build the key in that order.
            putString(
                "$prefix:store_banner$sect" +
                        "_${userId}_$channelId",
                Types.newParameterizedType(
                    List::class.java,
                    BannerModel::class.java
                ).run {
                    this@apply.provider.moshi()
                        .adapter<List<BannerModel>>(this)
                }.toJson(p1)
            )
        }

        emitter.onNext(p1)
        emitter.onComplete()
    }
}
