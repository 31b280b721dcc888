/*
 * Fields used to complete one store purchase; orderId may be null.
 */
package app.framework.common.app.payment

data class CompleteOrder(
  val packageName: String,
  val sku: String,
  val purchaseToken: String,
  val orderId: String?,
  val channel: String,
)
