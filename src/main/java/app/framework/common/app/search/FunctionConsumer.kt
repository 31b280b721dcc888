/*
 * Adapts a Kotlin lambda to an RxJava Consumer, passing each accepted value straight to it.
 */
package app.framework.common.app.search

import io.reactivex.functions.Consumer

// 把收到的值转发给回调的Consumer
class FunctionConsumer(
	private val whatToDo: Int,
	private val context: (Any) -> Unit
) : Consumer<Any> {
  override fun accept(o: Any) {
    context.invoke(o)
  }
}
