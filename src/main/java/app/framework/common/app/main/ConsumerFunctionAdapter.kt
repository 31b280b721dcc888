package app.framework.common.app.main

import app.framework.common.app.payment.CompleteOrder
import callback.Consumer
import callback.Mapper
import reactive.Source

/**
 * Adapts a Kotlin function to the consumer and mapper callbacks;
 * the type selects the cast applied to the result in [apply]
 */
class ConsumerFunctionAdapter(
  private val type: Int,
  private val function: Function1<*, *>
) : Consumer<Any>, Mapper<Any, Any> {
  @Suppress("UNCHECKED_CAST")
  val d = function as (Any) -> Any

  override fun accept(t: Any) {
    // Every type behaves the same here: the function runs and its result is discarded.
    when (type) {
      0, 1, 2 -> d.invoke(t)
      3 -> d.invoke(t)
      4, 5 -> d.invoke(t)
      6, 7 -> d.invoke(t)
      8 -> d.invoke(t)
      9 -> d.invoke(t)
      10 -> d.invoke(t)
      11 -> d.invoke(t)
      12 -> d.invoke(t)
      else -> d.invoke(t)
    }
  }

  override fun apply(t: Any): Any {
    // Type 0 must return a CompleteOrder and every other type a Source; otherwise
    // ClassCastException is thrown.
    return when (type) {
      0 -> d.invoke(t) as CompleteOrder
      else -> d.invoke(t) as Source
    }
  }
}
