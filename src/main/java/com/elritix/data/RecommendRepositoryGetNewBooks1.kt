/*
 * Maps a list of StoreRecommendModel to StoreRecommend values in order via toStoreRecommend; empty
 * input gives empty output.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.model2.StoreRecommend
import app.util2.toStoreRecommend

private object RecommendRepositoryGetNewBooks1 : Function1<List<StoreRecommendModel>,
    List<StoreRecommend>> {
  override fun invoke(it: List<StoreRecommendModel>) = it.map {
      it.toStoreRecommend() }
}
