package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import mc.f_2

private class RecommendRepositoryGetRecommendWithCache1_2(
    private val recommend: RecommendModel,
    private val emitter: f_2<RecommendModel>,
) : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    // With a null or empty b, the failure reaches the subscriber. Otherwise the stream completes
    // quietly.
    if (recommend.b.isNullOrEmpty()) {
            emitter.onError(p1)
          } else {
            emitter.onComplete()
          }
  }
}
