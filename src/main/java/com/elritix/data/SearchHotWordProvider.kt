/*
 * Supplier of a word list holding a nullable section and a SearchDataRepository; invoke throws
 * NullPointerException on each call.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository

internal class SearchHotWordProvider(
    private val section: Int?,
    private val repository: SearchDataRepository
)
    : () -> List<String> {
    override fun invoke(): List<String> {
        throw NullPointerException()
    }
}
