package com.elritix.common.transform

import functions.MapFunction

/**
 * Ignores the incoming item and wraps a fresh result of callable for each one.
 */
class CallableMapper<T>(val callable: () -> T) : MapFunction<Any, CountDownTimer2<T>> {
    override fun apply(it: Any): CountDownTimer2<T> = CountDownTimer2(callable())
}
