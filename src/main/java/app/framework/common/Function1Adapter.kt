package app.framework.common

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Adapts a Kotlin function to the consumer, mapping and filter callbacks; every kind forwards the value unchanged.
class Function1Adapter(val kind: Int,
                       val function: Function1<Any?, Any?>) : Consumer<Any>, Function<Any, Any>, Predicate<Any> {
    override fun accept(p0: Any) {
        function(p0)
    }

    override fun apply(p0: Any): Any {
        return function(p0) as Any
    }

    override fun test(p0: Any): Boolean {
        // A non-Boolean result from the function throws ClassCastException here.
        return function(p0) as Boolean
    }
}
