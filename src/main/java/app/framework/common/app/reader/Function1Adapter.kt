package app.framework.common.app.reader

/**
 * Wraps a Kotlin function so it can be used as an Rx consumer, function or predicate.
 */
class Function1Adapter<T>(
    val kind: Int,
    val function: Function1<T, Any?>,
) : io.reactivex.functions.Function<T, Any?>, io.reactivex.functions.Predicate<T>, io.reactivex.functions.Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }

    override fun apply(value: T & Any): Any? {
        return function(value)
    }

    /**
     * The wrapped function must return a Boolean here, otherwise the cast throws
     * ClassCastException.
     */
    override fun test(value: T & Any): Boolean {
        return function(value) as Boolean
    }
}
