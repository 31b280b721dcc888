package com.elritix.data

import com.elritix.data.network.model.RecommendModel

private object RecommendRepositoryInitReadLogJob2 : Function1<RecommendModel, List<Int>> {
  /**
   * Keeps bookId order; empty items give an empty list.
   */
  override fun invoke(it: RecommendModel) = it.items.map { it.bookId }
}
