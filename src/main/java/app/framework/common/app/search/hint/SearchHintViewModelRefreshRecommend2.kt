/*
 * Prints a failed recommendation refresh's stack trace; nothing is emitted to recommendSubject.
 */
package app.framework.common.app.search.hint

object SearchHintViewModelRefreshRecommend2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
