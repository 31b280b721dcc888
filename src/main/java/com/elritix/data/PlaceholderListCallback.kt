/*
 * A function object of type (PlaceholderListModel) -> Unit, built with a SearchDataRepository and
 * a section id; invoking it throws NullPointerException.
 */
package com.elritix.data

import com.elritix.data.search.SearchDataRepository
import com.elritix.data.network.model.PlaceholderListModel

internal class PlaceholderListCallback(private val repository: SearchDataRepository, private val sectionId: Int):
    (PlaceholderListModel) -> Unit {
    override fun invoke(it: PlaceholderListModel) {
        throw NullPointerException()
    }
}
