/*
 * Ignores the ErrorResult it gets and returns repository.fetchHistoryBookIds(), typed as an x_2 of
 * an Int set.
 */
package group.deny.app.data.job

import bc.ErrorResult
import com.elritix.data.BookDataRepository as BookRepository
import gd.x_2

internal class BookHistoryPullJobThrowable2(private val repository: BookRepository) : Function1<ErrorResult, x_2<out Set<Int>>> {
  public override fun invoke(it: ErrorResult): x_2<out Set<Int>> = repository.fetchHistoryBookIds()
}
