/*
 * Binds each payment order to a row showing product, coin and voucher amounts, price with
 * currency, and creation time.
 */
package app.framework.common.app.payment.log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import java.util.Locale
import domain.PaymentOrder
import util.formatTime

class PaymentOrderAdapter : BaseQuickAdapter<PaymentOrder, BaseViewHolder>(R.layout.item_payment_log, mutableListOf()) {
    /**
     * Prices read US$ or CN¥ for USD and CNY, else the currency code then the amount, e.g. EUR
     * 4.99; createTime is taken as seconds and multiplied as Long, so 1700000000 becomes
     * 1700000000000 ms.
     */
    override fun convert(helper: BaseViewHolder, item: PaymentOrder) {
        helper.apply {
            val context = itemView.context
            // A row's coin or voucher line is shown only when that amount is non-zero.
            setGone(R.id.item_payment_coin, item.coin != 0)
                .setGone(R.id.item_payment_vouchers, item.vouchers != 0)
                .setText(R.id.product_name, item.productName)
                .setText(R.id.item_payment_coin, String.format(context.getString(R.string.payment_coin), item.coin))
                .setText(R.id.item_payment_vouchers, String.format(context.getString(R.string.payment_remark), item.vouchers))
                .setText(R.id.item_payment_cny, when(item.currency) {
					"USD" -> String.format(Locale.getDefault(), "US$%s", item.price)
					"CNY" -> String.format(Locale.getDefault(), "CN¥%s", item.price)
					else -> String.format(Locale.getDefault(), "%s %s", item.currency, item.price)
				})
                .setText(R.id.item_payment_time, (item.createTime * 1000L).formatTime(mContext.getString(R.string.datetime_format_seconds)))
        }
    }
}
