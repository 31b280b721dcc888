/*
 * Wraps a function f as a callback: accept passes f and the value to one of two subscribers chosen
 * by kind 0 or 1, or otherwise calls f directly, and apply returns f's result through
 * AppHelpers.invokeFunction.
 */
package app.framework.common.app.home

import app.bookshelf.AppHelpers
import rc.g_2
import rc.h_2

class HomeCallbackAdapter<T, R>(
    private val kind: Int,
    private val f: (T) -> R,
): g_2<T>, h_2<T, R> {
    @Throws(Exception::class)
    override fun accept(t: T) {
        when(kind) {
            0 -> NextPageRankingSubscriber.accept(f, t)
            1 -> RankingListSubscriber.accept(f, t)
            else -> f(t)
        }
    }

    @Throws(Exception::class)
    override fun apply(t: T): R {
        return if (kind in 0..3)
            AppHelpers.invokeFunction(f, "\$tmp0", t, "p0", t) as R
        else AppHelpers.invokeFunction(f, "\$tmp0", t, "p0", t) as R
    }
}
