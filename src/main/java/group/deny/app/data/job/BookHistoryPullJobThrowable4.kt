/*
 * Predicate that is true only for a non-empty id set.
 */
package group.deny.app.data.job

internal object BookHistoryPullJobThrowable4 : Function1<Set<Int>, Boolean> {
  public override fun invoke(it: Set<Int>): Boolean = !it.isEmpty()
}
