package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import commonmapper.toPaginated
import app.model2.SearchResult
import mapper.toSearchBook

private object RecommendRepositoryGetNewGenreList1 : Function1<PaginationModel<SearchBookModel>,
    SearchResult> {
  override fun invoke(it: PaginationModel<SearchBookModel>) = it.toPaginated {
      it.data.map { it.toSearchBook() } }
}
