/*
 * Requests the book models for the given ids in one getBooksBatch call and returns its Single;
 * nothing here subscribes to it.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import com.elritix.data.network.request.BookBatchModel
import io.reactivex.Single

private class RecommendRepositoryInitReadLogJob3(
    private val repository: RecommendRepository,
) : Function1<List<Int>, Single<List<BookModel>>> {
  override fun invoke(it: List<Int>) =
      repository.coreStore.network.api.getBooksBatch(BookBatchModel(it))
}
