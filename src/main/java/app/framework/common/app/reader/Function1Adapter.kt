package app.framework.common.app.reader

/**
 * Wraps a Kotlin function so it can be used as an Rx consumer, function or predicate.
 */
class Function1Adapter(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : rc.h_2<Any?, Any?>, rc.i_2<Any?>, rc.g_2<Any?> {

    override fun accept(value: Any?) {
        function(value)
    }

    override fun apply(value: Any?): Any? {
        return function(value)
    }

    /**
     * The wrapped function must return a Boolean here, otherwise the cast throws
     * ClassCastException.
     */
    override fun test(value: Any?): Boolean {
        return function(value) as Boolean
    }
}
