/*
 * Maps a Recommend2Model to a Recommend2Result; all of the field mapping is done by toRecommend2.
 */
package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import app.model2.Recommend2Result
import app.util2.toRecommend2

private object RecommendRepositoryGetRecommend2_1 : Function1<Recommend2Model, Recommend2Result> {
  override fun invoke(it: Recommend2Model) = it.toRecommend2()
}
