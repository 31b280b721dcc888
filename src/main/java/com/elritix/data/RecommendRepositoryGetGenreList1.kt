package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import commonmapper.toPaginated
import app.model2.SearchResult
import mapper.toSearchBook

private object RecommendRepositoryGetGenreList1 : Function1<PaginationModel<SearchBookModel>,
    SearchResult> {
  /**
   * Paging metadata comes from toPaginated; only the items are mapped here.
   */
  override fun invoke(it: PaginationModel<SearchBookModel>) = it.toPaginated {
      it.data.map { it.toSearchBook() } }
}
