/*
 * Extracts each shelf entry's book id in list order; duplicates are kept.
 */
package app.framework.common.app.library

import app.model2.ExtendBookShelf

object ShelfBookIdsMapper : (List<ExtendBookShelf>) -> List<Int> {
    override fun invoke(recommend: List<ExtendBookShelf>): List<Int> = recommend.map { it.bookShelf.bookId }
}
