package app.platform

import android.content.Context
import app.payment.PaymentBridge

import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_google.AnalyticsHelper
import group.deny.platform_google.payment.GooglePlayPayment

object PlatformFactory {

    fun createGooglePlatform(context: Context): AnalyticsHelper {
        // The Huawei flavour's HwAnalytics is not part of this build.
        return AnalyticsHelper(context)
    }

    // 工厂方法，创建支持多平台的支付实例
    fun createPaymentPlatforms(
        context: Context,
        paymentListener: PaymentListener,
        platforms: List<String>,
    ): LinkedHashMap<String, PaymentBridge> {
        // LinkedHashMap keeps instances in the order of platforms. A repeated name replaces the
        // instance but keeps its first position.
        val paymentInstances = LinkedHashMap<String, PaymentBridge>()

        // Unknown names are skipped, so an empty or unmatched list yields an empty map.
        platforms.forEach { platform ->
            when (platform) {
                "googleplay" -> {
                    paymentInstances[platform] = GooglePlayPayment(context).apply {
                        setListener(paymentListener)
                    }
                }
                // "huawei", "google_huawei" (HuaweiPayment): the Huawei IAP SDK is not part of this
                // build, so those names are skipped like unknown ones.
            }
        }

        return paymentInstances
    }
}
