/*
 * A supplier of PlaceholderList built from a nullable section, a SearchDataRepository and a
 * nullable num; each invoke call throws NullPointerException.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository
import app.model2.PlaceholderList

internal class PlaceholderListProvider(
    private val section: Int?,
    private val repository: SearchDataRepository,
    private val num: Int?
) : () -> PlaceholderList {
    override fun invoke(): PlaceholderList {
        throw NullPointerException()
    }
}
