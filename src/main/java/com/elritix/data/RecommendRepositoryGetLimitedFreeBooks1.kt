/*
 * Converts a page of LimitedFreeBookModel into a SearchResult of LimitedFreeBook values and passes
 * the paging fields straight through.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.LimitedFreeBookModel
import domain.LimitedFreeBook
import app.model2.SearchResult

private object RecommendRepositoryGetLimitedFreeBooks1 : Function1<PaginationModel<LimitedFreeBookModel>,
    SearchResult> {
  override fun invoke(it: PaginationModel<LimitedFreeBookModel>) = SearchResult(data = it.data.map {
      // A null cover or a null url gives an empty string, not null.
      LimitedFreeBook(it.id, it.bookId, it.name, it.cover?.url.orEmpty(),
      it.e, it.f, it.g, it.h, it.i, it.j, it.k) }, total = it.total,
      nextOffset = it.nextOffset, nextToken = it.nextToken, allTotal = it.allTotal)
}
