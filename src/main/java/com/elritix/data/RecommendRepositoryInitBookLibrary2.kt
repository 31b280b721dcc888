package com.elritix.data

import com.elritix.data.network.model.RecommendModel

internal object RecommendRepositoryInitBookLibrary2 : Function1<RecommendModel, List<Int>> {
  /**
   * Keeps bookId order; empty items yield an empty list.
   */
  override fun invoke(it: RecommendModel) = it.items.map { it.bookId }
}
