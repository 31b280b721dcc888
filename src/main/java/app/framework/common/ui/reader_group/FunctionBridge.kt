/*
 * Each bridge serves whichever interface a stream operator asks for: accept, apply and test all
 * run the same fixed callback, and kind only picks a dispatch branch. The instance keeps no state
 * beyond these two values.
 */
package app.framework.common.ui.reader_group

import rc.Consumer
import rc.Function
import rc.Predicate

// Adapts a Kotlin function to the Rx consumer, function and predicate interfaces; kind selects the call site.
class FunctionBridge(val kind: Int, val callback: Function1<Any?, Any?>) : Function<Any?, Any?>, Predicate<Any?>, Consumer<Any?> {
   /**
    * Kinds 0 and 1 pass the callback and value to consumeFirst or consumeSecond instead of calling
    * it directly. Every other kind, negative ones included, calls the callback and drops its
    * result.
    */
   override fun accept(value: Any?) {
      when (kind) {
         0 -> `WelvaNoFragment$ensureSubscribe$serverSkusObserve$1`.consumeFirst(callback, value)
         1 -> `WelvaNoFragment$ensureSubscribe$serverSkusObserve$1`.consumeSecond(callback, value)
         2 -> callback(value)
         3 -> callback(value)
         4 -> callback(value)
         5 -> callback(value)
         6 -> callback(value)
         7 -> callback(value)
         8 -> callback(value)
         9 -> callback(value)
         10 -> callback(value)
         11 -> callback(value)
         12 -> callback(value)
         13 -> callback(value)
         14 -> callback(value)
         15 -> callback(value)
         16 -> callback(value)
         17 -> callback(value)
         18 -> callback(value)
         19 -> callback(value)
         20 -> callback(value)
         21 -> callback(value)
         22 -> callback(value)
         23 -> callback(value)
         24 -> callback(value)
         25 -> callback(value)
         26 -> callback(value)
         27 -> callback(value)
         28 -> callback(value)
         else -> callback(value)
      }
   }

   /**
    * Only kind 0 goes through the invoke helper. Every other kind returns the callback's result
    * unchanged.
    */
   override fun apply(value: Any?): Any? {
      when (kind) {
         0 -> return `BookReaderViewModel$catalogAction$disposable$1`.invoke(callback, value)
         1 -> return callback(value)
         3 -> return callback(value)
         4 -> return callback(value)
         5 -> return callback(value)
         6 -> return callback(value)
         7 -> return callback(value)
         else -> return callback(value)
      }
   }

   /**
    * kind is ignored here, and a null or non-Boolean callback result makes the cast throw.
    */
   override fun test(value: Any?): Boolean {
      return callback(value) as Boolean
   }
}
