/*
 * Ignores the ErrorResult's contents and calls repository.markHistorySynced(), returning Unit.
 */
package group.deny.app.data.job

import bc.ErrorResult
import com.elritix.data.BookDataRepository as BookRepository

internal class BookHistoryPushJobThrowable2(private val repository: BookRepository) : Function1<ErrorResult, Unit> {
  public override fun invoke(it: ErrorResult): Unit = repository.markHistorySynced()
}
