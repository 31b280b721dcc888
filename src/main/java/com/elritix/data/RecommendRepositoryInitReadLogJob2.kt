package com.elritix.data

import com.elritix.data.network.model.RecommendModel

private object RecommendRepositoryInitReadLogJob2 : Function1<RecommendModel, List<Int>> {
  /**
   * Keeps bookId order; an empty b gives an empty list.
   */
  override fun invoke(it: RecommendModel) = it.b.map { it.bookId }
}
