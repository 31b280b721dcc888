/*
 * Maps a RecommendModel to a RecommendResult; all of the field mapping is done by toRecommend.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.model2.RecommendResult
import app.util2.toRecommend

private object RecommendRepositoryGetBookHotList1 : Function1<RecommendModel, RecommendResult> {
  override fun invoke(it: RecommendModel) = it.toRecommend()
}
