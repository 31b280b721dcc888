/*
 * Handles a failure only by printing its stack trace; nothing is published.
 */
package app.framework.common.app.mine

object AccountCenterActOperationError : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
