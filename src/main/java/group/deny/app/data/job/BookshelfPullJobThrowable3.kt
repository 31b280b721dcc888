/*
 * Ignores the list it receives and saves the lastUpdate of the final entry in ops through
 * saveBookshelfLastUpdate.
 */
package group.deny.app.data.job

import bc.BookSyncOperation
import com.elritix.data.BookDataRepository as BookRepository

internal class BookshelfPullJobThrowable3(
  private val ops: List<BookSyncOperation>,
  private val repository: BookRepository,
) : Function1<List<Int>, Unit> {
  public override fun invoke(it: List<Int>) {
  // With no ops nothing is saved, so last() is never called on an empty list.
  if (!ops.isEmpty()) {
    repository.saveBookshelfLastUpdate(ops.last().lastUpdate.toInt())
  }
}
}
