/*
 * Callback taking an array of words, holding a SearchDataRepository and a section id; invoke
 * throws NullPointerException.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository

internal class SearchHotWordCallback(private val repository: SearchDataRepository, private val section: Int) :
    (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        throw NullPointerException()
    }
}
