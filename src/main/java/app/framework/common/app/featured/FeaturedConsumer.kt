/*
 * Adapts a one-argument function to an RxJava Consumer; every index value calls that same function
 * with the received item.
 */
package app.framework.common.app.featured

import kotlin.jvm.functions.Function1
import io.reactivex.functions.Consumer

internal class FeaturedConsumer constructor(
    val index: Int,
    val nameArray: Function1<Any?, Unit>,
) : Consumer<Any?> {
    override fun accept(any: Any?) {
        return when (index) {
            0 -> nameArray(any)
            1 -> nameArray(any)
            else -> nameArray(any)
        }
    }

}
