/*
 * Adapts one Kotlin function to RxJava's Consumer and Function interfaces. accept passes its value
 * to the function whatever the kind, because every branch of the when does the same cast and call.
 * apply does the same and returns the function's ApiResult. kind is stored but does not change
 * behaviour. The casts are unchecked, so a function with the wrong parameter type fails with a
 * ClassCastException only when it is invoked.
 */
package app.framework.common.app.history

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import result.ApiResult

class ResultMapper(
    val kind: Int,
    val function: Function1<*, *>,
) : Consumer<Any?>, Function<Any, ApiResult<*>> {

    /**
     * The function's return value is discarded; only its side effect counts.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> (function as Function1<Any?, *>).invoke(p0)
            1 -> (function as Function1<Any?, *>).invoke(p0)
            2 -> (function as Function1<Any?, *>).invoke(p0)
            3 -> (function as Function1<Any?, *>).invoke(p0)
            4 -> (function as Function1<Any?, *>).invoke(p0)
            5 -> (function as Function1<Any?, *>).invoke(p0)
            6 -> (function as Function1<Any?, *>).invoke(p0)
            7 -> (function as Function1<Any?, *>).invoke(p0)
            8 -> (function as Function1<Any?, *>).invoke(p0)
            9 -> (function as Function1<Any?, *>).invoke(p0)
            10 -> (function as Function1<Any?, *>).invoke(p0)
            11 -> (function as Function1<Any?, *>).invoke(p0)
            12 -> (function as Function1<Any?, *>).invoke(p0)
            13 -> (function as Function1<Any?, *>).invoke(p0)
            14 -> (function as Function1<Any?, *>).invoke(p0)
            15 -> (function as Function1<Any?, *>).invoke(p0)
            16 -> (function as Function1<Any?, *>).invoke(p0)
            17 -> (function as Function1<Any?, *>).invoke(p0)
            18 -> (function as Function1<Any?, *>).invoke(p0)
            19 -> (function as Function1<Any?, *>).invoke(p0)
            20 -> (function as Function1<Any?, *>).invoke(p0)
            21 -> (function as Function1<Any?, *>).invoke(p0)
            22 -> (function as Function1<Any?, *>).invoke(p0)
            23 -> (function as Function1<Any?, *>).invoke(p0)
            24 -> (function as Function1<Any?, *>).invoke(p0)
            25 -> (function as Function1<Any?, *>).invoke(p0)
            26 -> (function as Function1<Any?, *>).invoke(p0)
            27 -> (function as Function1<Any?, *>).invoke(p0)
            28 -> (function as Function1<Any?, *>).invoke(p0)
            else -> (function as Function1<Any?, *>).invoke(p0)
        }
    }

    /**
     * The result is the function's own return value, cast to ApiResult without a check.
     */
    override fun apply(t: Any): ApiResult<*> {
        return if (kind == 0) {
            (function as Function1<Any, ApiResult<*>>).invoke(t)
        } else {
            if (kind == 1) {
                (function as Function1<Any, ApiResult<*>>).invoke(t)
            } else {
                (function as Function1<Any, ApiResult<*>>).invoke(t)
            }
        }
    }
}
