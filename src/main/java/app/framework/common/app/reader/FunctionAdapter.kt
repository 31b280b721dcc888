package app.framework.common.app.reader

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands a Kotlin function to an RxJava operator, as its mapper or its consumer; [kind] tells the
 * call sites apart and does not change what the function is given or returns.
 */
class FunctionAdapter<T, R>(private val kind: Int, private val function: (T) -> R) : Function<T, R>, Consumer<T> {
    override fun apply(t: T & Any): R = function(t)

    override fun accept(t: T & Any) {
        function(t)
    }
}
