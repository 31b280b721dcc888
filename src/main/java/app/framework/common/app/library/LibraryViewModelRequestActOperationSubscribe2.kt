/*
 * Prints the error's stack trace and otherwise swallows it.
 */
package app.framework.common.app.library

object LibraryViewModelRequestActOperationSubscribe2 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
