/*
 * Callback of type (SearchHotModel) -> Unit holding only a SearchDataRepository; calling invoke
 * throws NullPointerException.
 */
package com.elritix.data

import com.elritix.data.network.model.SearchHotModel
import com.elritix.data.search.SearchDataRepository

internal class SearchHotWordNewCallback(private val repository: SearchDataRepository) :
    (SearchHotModel) -> Unit {
    override fun invoke(it: SearchHotModel) {
        throw NullPointerException()
    }
}
