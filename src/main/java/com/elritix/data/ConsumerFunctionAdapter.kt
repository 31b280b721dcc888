package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Wraps a Kotlin function so it can be passed where an Rx function or consumer is expected;
// type tells which call site created the wrapper.
class ConsumerFunctionAdapter(
    val type: Int,
    val function: Function1<*, *>
) : Function<Any, Any?>, Consumer<Any?> {
    /**
     * The cast is unchecked; a wrongly typed argument fails inside function, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any? {
        return (function as (Any?) -> Any?).invoke(p0)
    }

    /**
     * Same call as apply, but the function's return value is discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?) {
        (function as (Any?) -> Any?).invoke(p0)
    }
}
