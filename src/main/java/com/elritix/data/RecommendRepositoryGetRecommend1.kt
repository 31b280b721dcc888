package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.model2.RecommendResult
import mapper.toRecommend

/**
 * Stateless mapper that delegates to toRecommend.
 */
private object RecommendRepositoryGetRecommend1 : Function1<RecommendModel, RecommendResult> {
  override fun invoke(it: RecommendModel) = it.toRecommend()
}
