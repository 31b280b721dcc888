package app.framework.common.app.main

import android.database.Cursor
import androidx.room.b0_2
import androidx.room.g0_2
import app.framework.common.app.payment.CompleteOrder
import com.elritix.data.PurchaseDataRepository
import kotlin.jvm.internal.n_2
import kotlin.text.q_2

/**
 * Mapper responsible for:
 * 1. Fill a missing orderId in the complete order with the id of a local payment order
 *    for the same sku and channel created after the cutoff time
 */
internal class CompleteOrderMapper(private val viewModel: RestoreBillViewModel) :
  (CompleteOrder) -> CompleteOrder {
  override fun invoke(order: CompleteOrder): CompleteOrder {
    // Only an orderId that is null or fails the q_2.i check falls through to the local database
    // lookup.
    val orderId = order.orderId.takeIf { orderId -> orderId != null && !q_2.i(orderId) }
      ?: run {
        val localDatabase = (viewModel.repo as PurchaseDataRepository).store.localDatabase
        val dao = localDatabase.provider.database.paymentOrderDao()
        // The cutoff is 86400 less than the current epoch milliseconds, e.g. now = 1_000_000 gives
        // 913_600.
        val createdAfter = System.currentTimeMillis() - 86400
        // Three bind slots, filled below in order: sku, channel, cutoff.
        val query = g0_2.a(3, "select id from payment_order where skuId=? and channel=? and createTime > ?")
        query.v(1, order.sku)
        query.v(2, order.channel)
        query.f0(3, createdAfter)
        val db = dao.db as b0_2
        db.b()
        val cursor: Cursor = n_2.k(db, query, false)
        val foundId: String? = try {
          // Only the first row is read; no row or a NULL id yields null.
          if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        } finally {
          // The cursor is closed and the query released even if reading throws.
          cursor.close()
          query.B()
        }
        // When no row matches, an empty string, not null, goes into the rebuilt order.
        foundId ?: ""
      }
    // A new CompleteOrder is returned; the input order is left untouched.
    return CompleteOrder(order.packageName, order.sku, order.purchaseToken, orderId, order.channel)
  }
}
