/*
 * Wraps toRecommend as a Function1 object that maps a RecommendModel to a RecommendResult.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.model2.RecommendResult
import app.util2.toRecommend

internal object RecommendRepositoryGetRecommend1 : Function1<RecommendModel, RecommendResult> {
  override fun invoke(it: RecommendModel) = it.toRecommend()
}
