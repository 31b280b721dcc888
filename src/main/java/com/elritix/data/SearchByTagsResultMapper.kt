package com.elritix.data

import app.model2.SearchResult
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.util2.toSearchBook

internal object SearchByTagsResultMapper : (PaginationModel<SearchBookModel>) -> SearchResult {
    /**
     * The page's counts and next-page fields pass through; the books keep their order.
     */
    override fun invoke(it: PaginationModel<SearchBookModel>): SearchResult =
        SearchResult(it.data.map { model -> model.toSearchBook() }, it.total, it.next, it.nextToken ?: "", it.allTotal ?: 0)
}
