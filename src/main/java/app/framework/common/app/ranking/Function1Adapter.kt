/*
 * Wraps a Kotlin function so RxJava can use it either as a Function that yields an ApiResult or as
 * a Consumer. Every kind value takes the same path: the wrapped function is called with the item.
 */
package app.framework.common.app.ranking

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import result.ApiResult

class Function1Adapter(kind: Int, function1: Function1<*, *>) : Consumer<Any>, Function<Any, ApiResult<*>> {

    /**
     * The unchecked cast lets a function of any type be stored here; an argument of the wrong type
     * fails only when the function is called.
     */
    @Suppress("UNCHECKED_CAST")
    private val function: Function1<Any?, Any?> = function1 as Function1<Any?, Any?>

    private val kind: Int = kind

    /**
     * Throws ClassCastException if the function returns something other than an ApiResult.
     */
    override fun apply(p0: Any): ApiResult<*> {
        return when (kind) {
            0 -> function.invoke(p0) as ApiResult<*>
            1 -> function.invoke(p0) as ApiResult<*>
            else -> function.invoke(p0) as ApiResult<*>
        }
    }

    /**
     * The function's return value is discarded.
     */
    override fun accept(p0: Any) {
        when (kind) {
            0 -> function.invoke(p0)
            1 -> function.invoke(p0)
            2 -> function.invoke(p0)
            3 -> function.invoke(p0)
            4 -> function.invoke(p0)
            5 -> function.invoke(p0)
            6 -> function.invoke(p0)
            else -> function.invoke(p0)
        }
    }
}
