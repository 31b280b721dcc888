/*
 * Adapts a two-argument Kotlin lambda into an RxJava BiFunction that builds a PremiumPage.
 */
package app.framework.common.app.premium

import io.reactivex.functions.BiFunction

class PremiumPageCombiner<T1 : Any, T2 : Any>(val function: (T1, T2) -> PremiumPage) : BiFunction<T1, T2, PremiumPage> {

    override fun apply(t1: T1, t2: T2): PremiumPage = function(t1, t2)
}
