/*
 * Prints the stack trace of any Throwable, with one shared object handling every call.
 */
package app.framework.common.app.payment

internal object StackTracePrinter: Function1<Throwable, Unit>  {

    override fun invoke(ex: Throwable) {
        ex.printStackTrace()
    }

}
