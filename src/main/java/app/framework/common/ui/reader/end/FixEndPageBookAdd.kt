/*
 * Collects each emitted BookItem by appending it to the supplied mutable list.
 */
package app.framework.common.ui.reader.end

import model.BookItem

internal class FixEndPageBookAdd(private val list: MutableList<BookItem>) : (BookItem) -> Unit {
    override fun invoke(it: BookItem) {
        list.add(it)
    }
}
