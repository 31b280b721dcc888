package com.elritix.data

import app.model2.SearchResult
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import mapper.toSearchBook
import paging.toSearchResult

internal object SearchBookResultMapper3 : (PaginationModel<SearchBookModel>) -> SearchResult {
    /**
     * toSearchResult turns the pagination wrapper into a SearchResult. Only the item conversion is
     * supplied here, and it keeps item order.
     */
    override fun invoke(it: PaginationModel<SearchBookModel>): SearchResult = it.toSearchResult {
        it.data.map { model -> model.toSearchBook() }
    }
}
