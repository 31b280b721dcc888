/*
 * Builds a SearchResult from a page of SearchBookModel, mapping each book through toSearchBook; a
 * null nextToken becomes "" and a null allTotal becomes 0.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.model2.SearchResult
import app.util2.toSearchBook

private object RecommendRepositoryGetNewGenreList1 : Function1<PaginationModel<SearchBookModel>,
    SearchResult> {
  override fun invoke(it: PaginationModel<SearchBookModel>) = SearchResult(it.data.map { book ->
      book.toSearchBook() }, it.total, it.next, it.nextToken ?: "", it.allTotal ?: 0)
}
