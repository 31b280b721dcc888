/*
 * Maps an id set to repository.fetchBooks with the ids as a list and false. The list order follows
 * the set's iteration order.
 */
package group.deny.app.data.job

import com.elritix.data.BookDataRepository as BookRepository
import gd.x_2

internal class BookHistoryPullJobThrowable5(private val repository: BookRepository) : Function1<Set<Int>, x_2<out List<Int>>> {
  public override fun invoke(it: Set<Int>): x_2<out List<Int>> = repository.fetchBooks(it.toList(), false)
}
