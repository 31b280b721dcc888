/*
 * Prints a failed history refresh's stack trace; nothing is emitted.
 */
package app.framework.common.app.search.hint

object SearchHintViewModelRefreshHistory2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
