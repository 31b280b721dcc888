package com.elritix.data

import com.bumptech.glide.c_2
import com.elritix.data.network.model.BookModel

private class RecommendRepositoryInitReadLogJob4(
    private val repository: RecommendDataRepository,
) : Function1<List<BookModel>, Unit> {
  /**
   * Only inserts the books; unlike the shelf and library jobs, no shelf task is written.
   */
  override fun invoke(it: List<BookModel>) {
    repository.coreStore.database.insertBooks(it.map { c_2.E(it) }, true)
  }
}
