/*
 * Wraps one Kotlin function so it can be passed where RxJava expects a Consumer, Function or
 * Predicate, and each method forwards its argument to that same function.
 */
package app.framework.common.app.home.tag

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Exposes a Kotlin function as an RxJava consumer, mapper or predicate
class FunctionAdapter(private val kind:Int, private val function: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {
    /**
     * Every kind branch makes the same call, and the function's result is dropped.
     */
    override fun accept(any: Any?) {
        when(kind) {
            0,1,2 -> function(any)
            3 -> function(any)
            4 -> function(any)
            else -> function(any)
        }
    }

    /**
     * Returns the function's result unchanged, whatever kind is.
     */
    override fun apply(p0: Any?): Any? {
        return when(kind) {
            0 -> function(p0)
            1 -> function(p0)
            2 -> function(p0)
            3 -> function(p0)
            4 -> function(p0)
            5 -> function(p0)
            7 -> function(p0)
            else -> function(p0)
        }
    }

    /**
     * The function must return a Boolean; any other value, null included, makes the cast throw.
     */
    override fun test(p0: Any?): Boolean {
        return when(kind) {
            0 -> function(p0) as Boolean
            1 -> function(p0) as Boolean
            2 -> function(p0) as Boolean
            else -> function(p0) as Boolean
        }
    }
}
