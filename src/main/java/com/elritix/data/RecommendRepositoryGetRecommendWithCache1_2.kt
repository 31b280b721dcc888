package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import io.reactivex.FlowableEmitter

private class RecommendRepositoryGetRecommendWithCache1_2(
    private val recommend: RecommendModel,
    private val emitter: FlowableEmitter<RecommendModel>,
) : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    // With empty items, the failure reaches the subscriber. Otherwise the stream completes
    // quietly.
    if (recommend.items.isNullOrEmpty()) {
            emitter.onError(p1)
          } else {
            emitter.onComplete()
          }
  }
}
