/*
 * Reads payment fields from the product JSON and opens a payment dialog on the bridge fragment.
 * DirectPaymentFragment is used when skuId and channelCode are present and, for the "payermax"
 * channel, paymentType too. Every other case falls back to PaymentDialogFragment.
 */
package app.web.bridge

import androidx.core.os.bundleOf
import app.framework.common.app.payment.dialog.DirectPaymentFragment
import app.framework.common.app.payment.dialog.PaymentDialogFragment
import app.framework.common.app.web.JsonFieldReader
import org.json.JSONObject

class WebProductPaymentRunnable(val bridge: JsBridge, val product: JSONObject, flag: Boolean, val callbackId: String) : Runnable {
    override fun run() {
        val m = bridge.fragment!!
        val skuId = JsonFieldReader.getJsonString("skuId", product)
        val channelCode = JsonFieldReader.getJsonString("channelCode", product)
        val paymentType = JsonFieldReader.getJsonString("paymentType", product)
        val orderType = JsonFieldReader.getJsonString("type", product)
        val price = JsonFieldReader.getJsonString("price", product)
        val currencyCode = JsonFieldReader.getJsonString("currency", product)
        val eventId = JsonFieldReader.getJsonString("eventId", product)
        val eventType = JsonFieldReader.getJsonString("eventType", product)
        val countryCode = JsonFieldReader.getJsonString("countryCode", product)
        // The callback id is recorded in paymentCallbacks under skuId. It is stored even when
        // skuId is empty, and an empty callbackId is not stored.
        if (callbackId.isNotEmpty()) {
            //保存参数到内存
            m.fragment.paymentCallbacks[skuId] = callbackId
        }
        // Example: channel "payermax" with an empty paymentType goes to the fallback dialog. Any
        // other channel with an empty paymentType still opens the direct dialog.
        if (skuId.isNotEmpty() && channelCode.isNotEmpty() && (channelCode != "payermax" || paymentType.isNotEmpty())) {
            // "type" must be an integer string. toInt throws NumberFormatException for values like
            // "" or "1.5", in this branch and in the fallback.
            val orderTypeValue = orderType.toInt()
            val fragment = DirectPaymentFragment()
            fragment.arguments = bundleOf(
                "source" to null,
                "sku_id" to skuId,
                "payment_channel" to channelCode,
                "payment_type" to paymentType,
                "order_type" to orderTypeValue,
                "price" to price,
                "currency_code" to currencyCode,
                "source_page" to "h5",
                "event_id" to eventId,
                "event_type" to eventType,
                "country_code" to countryCode)
            // Shown as a child dialog under the tag "DirectPaymentFragment".
            fragment.show(m.fragment.childFragmentManager, "DirectPaymentFragment")
        } else {
            // The fallback also runs when skuId or channelCode is empty, and it passes no country
            // code.
            PaymentDialogFragment.newInstance(productId = skuId,
                payChannel = channelCode,
                payType = paymentType,
                orderType = orderType.toInt(),
                priceValue = price,
                currency = currencyCode,
                sourcePage = "h5",
                eventId = eventId,
                eventType = eventType).show(m.fragment.childFragmentManager, "PaymentDialogFragment")
        }
    }
}
