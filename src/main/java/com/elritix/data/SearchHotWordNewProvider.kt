/*
 * Supplier of a word list backed by a SearchDataRepository; its invoke throws NullPointerException
 * instead of returning.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository

internal class SearchHotWordNewProvider(private val repository: SearchDataRepository)
    : () -> List<String> {
    override fun invoke(): List<String> {
        throw NullPointerException()
    }
}
