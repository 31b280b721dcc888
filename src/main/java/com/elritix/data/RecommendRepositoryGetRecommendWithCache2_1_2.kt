package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import io.reactivex.FlowableEmitter

private class RecommendRepositoryGetRecommendWithCache2_1_2(
    private val recommend: Recommend2Model,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<Recommend2Model>,
) : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    // The error propagates only when books is empty and refresh is true. In every other case
    // it is swallowed.
    if (recommend.books.isNullOrEmpty() && refresh) {
            emitter.onError(p1)
          } else {
            emitter.onComplete()
          }
  }
}
