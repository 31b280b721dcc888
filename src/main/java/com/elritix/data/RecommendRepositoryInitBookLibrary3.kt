package com.elritix.data

import mc.b0_2

private class RecommendRepositoryInitBookLibrary3(
    private val repository: RecommendDataRepository,
) : Function1<List<Int>, b0_2<*>> {
  /**
   * Requests the books for the ids from the previous step.
   */
  override fun invoke(it: List<Int>) =
      repository.coreStore.network.getBookObservable(kotlin.collections.h0_2.I(it))
}
