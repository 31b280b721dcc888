/*
 * Ignores the incoming item and wraps the callable's result, possibly null, in a CountDownTimer2.
 */
package com.elritix.common.transform

import io.reactivex.functions.Function

class CallableMapper<T>(val callable: () -> T?) : Function<Any, CountDownTimer2<T>> {
    override fun apply(it: Any): CountDownTimer2<T> = CountDownTimer2(callable())
}
