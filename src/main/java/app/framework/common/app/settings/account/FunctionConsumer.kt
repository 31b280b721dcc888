/*
 * Adapts a Kotlin lambda to RxJava's Consumer interface, so a plain function can be passed where
 * subscribe expects a Consumer. UnbindClickListener uses it with index 1 to wrap its error
 * handler. Every branch below calls the callback the same way, so the index has no effect on
 * behaviour. An exception thrown by the callback propagates out of accept to RxJava.
 */
package app.framework.common.app.settings.account

import io.reactivex.functions.Consumer

// Forwards every value to [callback]; [index] only tells the call sites apart.
class FunctionConsumer(val index: Int, val callback: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * The item goes to the callback unchanged, null included. The callback does any casting, as
     * UnbindClickListener does with Throwable.
     */
    override fun accept(item: Any?) {
        // Cases 0 to 28 and else are identical, so changing the index never changes what happens.
        when (index) {
            0 -> {
                callback(item)
            }

            1 -> {
                callback(item)
            }

            2 -> {
                callback(item)
            }

            3 -> {
                callback(item)
            }

            4 -> {
                callback(item)
            }

            5 -> {
                callback(item)
            }

            6 -> {
                callback(item)
            }

            7 -> {
                callback(item)
            }

            8 -> {
                callback(item)
            }

            9 -> {
                callback(item)
            }

            10 -> {
                callback(item)
            }

            11 -> {
                callback(item)
            }

            12 -> {
                callback(item)
            }

            13 -> {
                callback(item)
            }

            14 -> {
                callback(item)
            }

            15 -> {
                callback(item)
            }

            16 -> {
                callback(item)
            }

            17 -> {
                callback(item)
            }

            18 -> {
                callback(item)
            }

            19 -> {
                callback(item)
            }

            20 -> {
                callback(item)
            }

            21 -> {
                callback(item)
            }

            22 -> {
                callback(item)
            }

            23 -> {
                callback(item)
            }

            24 -> {
                callback(item)
            }

            25 -> {
                callback(item)
            }

            26 -> {
                callback(item)
            }

            27 -> {
                callback(item)
            }

            28 -> {
                callback(item)
            }

            else -> {
                // Catches any index above 28 and any negative index.
                callback(item)
            }
        }
    }
}
