/*
 * Routes each accepted value by type code: 0 to 2 hand the action and value to payment helpers,
 * and any other code calls the action directly.
 */
package app.framework.common.app.payment

class ActionConsumer(private val type: Int, private val action: (Any?) -> Unit) : rc.g_2<Any?> {
  override fun accept(p0: Any?) {
    when (type) {
      0 -> PaymentFragmentEnsureSubscribe1.transformList(action, p0)
      1 -> PaymentFragmentEnsureSubscribeServerSkusObserve1.onServerSkus(action, p0)
      2 -> PaymentFragmentEnsureSubscribeServerSkusObserve1.transformList(action, p0)
      else -> action(p0)
    }
  }
}
