package app.framework.common.app.premium

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Bridge to lambdas
 */
class PremiumCallback<T : Any, R : Any>(
    // Index of the call site; every index forwards to [callback]
    val type: Int,
    val callback: (T) -> R,
) : Consumer<T>,
    Function<T, R> {

    /**
     * Returns the callback's result, for map-style operators such as flatMapSingle.
     */
    override fun apply(t: T): R = callback(t)

    /**
     * Runs the callback for side effects only and drops its result.
     */
    override fun accept(t: T) {
        callback(t)
    }
}
