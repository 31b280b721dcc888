/*
 * Builds the new-type recommendation stream. It serves the cached list when that list is fresh and
 * non-empty and no refresh is asked. Otherwise it calls the service:
 * NewTypeRecommendSuccessHandler caches and emits the result, and NewTypeRecommendErrorHandler
 * falls back to the cached list. Keys combine the prefix, the section and the user id, with no
 * channel part.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class NewTypeRecommendSource(
    private val gender: Int?, private val repository: StoreDataRepository,
    private val refresh: Boolean, private val sect: Int
) : FlowableOnSubscribe<List<StoreRecommendModel>> {
    override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
        // The gender, or the cached gender when it is null, forms the section. The section is used
        // in the keys and as the second request argument, while sect is the first.
        val section = gender ?: repository.dataSource.cacheManager.gender()
        val recommend = repository.dataSource.run {
            val time = cacheManager.getTime(
                "${cacheManager.cacheKeyPrefix()}:store_recommend_new_type_time" +
                        "$section" +
                        "_${userId()}"
            )
            // An entry exactly cacheDurationMillis old still counts as fresh, because the test
            // uses <=.
            if (System.currentTimeMillis() - time <= repository.cacheDurationMillis) {
                @Suppress("UNCHECKED_CAST")
                cacheManager.provider.moshi()
                    .adapter<List<StoreRecommendModel>>(
                        Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
                    ).fromJson(
                        cacheManager.getString(
                            "${cacheManager.cacheKeyPrefix()}:store_recommend_new_type" +
                                    "$section" +
                                    "_${userId()}", ""
                        )
                    )
            } else {
                null
            }
        }
        // On refresh the network is asked even with a fresh cache, and the cached list is still
        // handed to the error handler as a fallback.
        if (recommend.isNullOrEmpty() || refresh) {
            repository.dataSource
                .run {
                    apiClient
                        .service
                        .getNewTypeStoreRecommend(
                            sect,
                            section
                        )
                }
                .compose(ExceptionTransform.singleTransformer())
                .subscribe(
                    NewTypeRecommendSuccessHandler(
                        repository,
                        section,
                        emitter
                    ),
                    NewTypeRecommendErrorHandler(
                        recommend,
                        emitter
                    )
                )
        } else {
            emitter.onNext(recommend)
            emitter.onComplete()
        }
    }
}
