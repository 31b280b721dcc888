/*
 * One object serves both as the payment fragment's menu-click handler and as a type-coded function
 * that runs a wrapped lambda and casts its result, so target must be a PaymentFragment for clicks
 * and a function for apply.
 */
package app.framework.common.app.payment

import android.view.MenuItem
import androidx.appcompat.widget.w2_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import result.ApiResult

class ActionFunction(private val target: Any, private val type: Int) : rc.h_2<Any, Any>, w2_2 {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    val fragment = target as PaymentFragment
    if (item.itemId == R.id.gp_menu_restore) {
      // Set before disconnectClients, so the flag already holds while the disconnect runs.
      fragment.restorePending = true
      fragment.disconnectClients()
    }
    SensorsDataAutoTrackHelper.trackMenuItem(item)
    // Returns true for every item, restore or not, so each click counts as handled.
    return true
  }

  override fun apply(p0: Any): Any {
    // Codes 2 to 5 pass target to payment helpers; any other code invokes target and casts its
    // result to that code's type, throwing ClassCastException on a mismatch.
    when (type) {
      2 -> return PaymentViewModelFetchFirstProducts2Subscribe1.transformList(target as (Any?) -> Any?, p0)
      3 -> return PaymentViewModelFetchProductList1.transformList(target as (Any?) -> Any?, p0)
      4 -> return PaymentViewModel2CompletePurchaseActionSubscribe1.onPurchaseResult(target as (Any?) -> Any?, p0)
      5 -> return PaymentViewModel2CompletePurchaseActionSubscribe1.onCompleteResult(target as (Any?) -> Any?, p0)
      6 -> {
        val function = target as (Any?) -> Any?
        return function(p0) as mc.q_2<*>
      }
      7 -> return (target as (Any?) -> Any?)(p0) as mc.q_2<*>
      8 -> return (target as (Any?) -> Any?)(p0) as ApiResult
      9 -> return (target as (Any?) -> Any?)(p0) as ApiResult
      else -> return (target as (Any?) -> Any?)(p0) as mc.b0_2<*>
    }
  }
}
