/*
 * Wraps one Kotlin function so it can act as an RxJava Consumer, Function or Predicate, with every
 * call passed straight through.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class Function1Adapter(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any, Any?>, Predicate<Any> {
    override fun accept(t: Any?) {
        function(t)
    }

    override fun apply(t: Any): Any? {
        return function(t)
    }

    override fun test(t: Any): Boolean {
        // The function must return a Boolean here, or the cast throws ClassCastException.
        return function(t) as Boolean
    }
}
