/*
 * Maps the captured page's books to SearchBook values; the mapping runs again on every invoke, not
 * when the object is built.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.model2.SearchBook
import app.util2.toSearchBook

private class RecommendRepositoryGetGenreList1_1(
    private val page: PaginationModel<SearchBookModel>,
) : Function0<List<SearchBook>> {
  override fun invoke() = page.data.map {
      it.toSearchBook() }
}
