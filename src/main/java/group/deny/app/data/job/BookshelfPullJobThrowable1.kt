/*
 * Predicate that is true only when the received id set is non-empty.
 */
package group.deny.app.data.job

internal object BookshelfPullJobThrowable1 : Function1<Set<Int>, Boolean> {
  public override fun invoke(it: Set<Int>): Boolean = !it.isEmpty()
}
