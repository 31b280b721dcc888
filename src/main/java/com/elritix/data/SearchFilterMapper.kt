/*
 * Maps the network SearchFilterModel into the domain SearchFilter, rebuilding each of its three
 * lists element by element.
 */
package com.elritix.data

import app.model2.SearchFilter
import app.model2.SearchSort
import app.model2.SearchStatus
import app.model2.SearchTag
import com.elritix.data.network.model.SearchFilterModel

internal object SearchFilterMapper : (SearchFilterModel) -> SearchFilter {
    override fun invoke(it: SearchFilterModel): SearchFilter {
        // Tags and statuses keep id and name; sort entries also keep type; order and length are
        // kept, so empty stays empty.
        return SearchFilter(
            tags = it.tags.map { i -> SearchTag(i.id, i.name) },
            status = it.status.map { i -> SearchStatus(i.id, i.name) },
            sort = it.sort.map { i -> SearchSort(i.id, i.name, i.type) }
        )
    }
}
