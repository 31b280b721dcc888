/*
 * Wraps one lambda so it can be passed where RxJava wants a Consumer, Function or Predicate, or
 * where an ActivityResult callback is needed. Every branch of every method forwards its argument
 * to the same callback, so kind only labels the use site and never changes behavior. Only the
 * Predicate form constrains the lambda: its result is cast to Boolean.
 */
package app.framework.common.app.library

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** 将传入的 lambda 封装为 RxJava 回调与 ActivityResult 回调，[kind] 区分各使用处。 */
class LibraryCallbackAdapter(val kind: Int, val callback: kotlin.jvm.functions.Function1<Any?, Any?>) :
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any, Any?>,
    io.reactivex.functions.Predicate<Any>,
    ActivityResultCallback<ActivityResult> {

    /**
     * The callback's return value is discarded here.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> callback(p0)
            1 -> callback(p0)
            2 -> callback(p0)
            3 -> callback(p0)
            4 -> callback(p0)
            5 -> callback(p0)
            6 -> callback(p0)
            7 -> callback(p0)
            8 -> callback(p0)
            9 -> callback(p0)
            10 -> callback(p0)
            11 -> callback(p0)
            12 -> callback(p0)
            13 -> callback(p0)
            14 -> callback(p0)
            15 -> callback(p0)
            16 -> callback(p0)
            17 -> callback(p0)
            18 -> callback(p0)
            19 -> callback(p0)
            20 -> callback(p0)
            21 -> callback(p0)
            else -> callback(p0)
        }
    }

    /**
     * The callback's return value becomes the mapped value unchanged.
     */
    override fun apply(p0: Any): Any? = when (kind) {
        0 -> callback(p0)
        3 -> callback(p0)
        4 -> callback(p0)
        6 -> callback(p0)
        7 -> callback(p0)
        9 -> callback(p0)
        11 -> callback(p0)
        12 -> callback(p0)
        13 -> callback(p0)
        14 -> callback(p0)
        15 -> callback(p0)
        16 -> callback(p0)
        17 -> callback(p0)
        18 -> callback(p0)
        else -> callback(p0)
    }

    /**
     * The callback must return a Boolean when used as a filter; any other result makes the cast
     * throw.
     */
    override fun test(p0: Any): Boolean = when (kind) {
        1 -> callback(p0) as Boolean
        2 -> callback(p0) as Boolean
        8 -> callback(p0) as Boolean
        10 -> callback(p0) as Boolean
        else -> callback(p0) as Boolean
    }

    /**
     * The whole ActivityResult is handed over; reading the result code and intent is left to the
     * callback.
     */
    override fun onActivityResult(result: ActivityResult) {
        callback(result)
    }
}
