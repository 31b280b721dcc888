/*
 * Ignores the id set it receives and calls repository.markHistorySynced(), returning Unit.
 */
package group.deny.app.data.job

import com.elritix.data.BookDataRepository as BookRepository

internal class BookHistoryPullJobThrowable3(private val repository: BookRepository) : Function1<Set<Int>, Unit> {
  public override fun invoke(it: Set<Int>): Unit = repository.markHistorySynced()
}
