package app.framework.common.view.actiondialog.viewmodel

import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value on to a Kotlin function.
 */
class FunctionConsumer<T : Any>(
    private val function: (T) -> Unit
) : Consumer<T>
{
    /**
     * Any exception thrown by the function propagates out of accept.
     */
    override fun accept(t: T) = function(t)
}
