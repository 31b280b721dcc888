/*
 * Wraps toStoreRecommend as a Function1 object that maps one StoreRecommendModel to a
 * StoreRecommend.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.model2.StoreRecommend
import app.util2.toStoreRecommend

internal object RecommendRepositoryGetBookStoreMore1 : Function1<StoreRecommendModel, StoreRecommend>
    {
  override fun invoke(it: StoreRecommendModel) = it.toStoreRecommend()
}
