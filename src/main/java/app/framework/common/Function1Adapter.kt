package app.framework.common

import rc.g_2
import rc.h_2
import rc.i_2

// Adapts a Kotlin function to the consumer, mapping and filter callbacks; every kind forwards the value unchanged.
class Function1Adapter(val kind: Int,
                       val function: Function1<Any?, Any?>) : g_2<Any?>, h_2<Any?, Any?>, i_2<Any?> {
    override fun accept(p0: Any?) {
        function(p0)
    }

    override fun apply(p0: Any?): Any? {
        return function(p0)
    }

    override fun test(p0: Any?): Boolean {
        // A non-Boolean result from the function throws ClassCastException here.
        return function(p0) as Boolean
    }
}
