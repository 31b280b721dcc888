package com.elritix.data

import com.elritix.data.network.model.RecommendModel

private object RecommendRepositoryInitBookLibrary2 : Function1<RecommendModel, List<Int>> {
  /**
   * Keeps bookId order; a null b throws, and an empty one yields an empty list.
   */
  override fun invoke(it: RecommendModel) = it.b.map { it.bookId }
}
