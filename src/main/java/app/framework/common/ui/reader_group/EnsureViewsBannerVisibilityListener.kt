package app.framework.common.ui.reader_group

import androidx.lifecycle.lifecycleScope
import app.framework.common.app.premium.PremiumProduct
import bd.BannerVisibilityListener
import com.tibok.app.R
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.PaymentChannel

/**
 * Handles picks from the purchase banner by their numeric id, first saving any non-empty platform
 * string on the fragment. For id 13 with a PremiumProduct, it shows a loading dialog and starts
 * order creation on the IO dispatcher in the fragment's lifecycleScope. It also logs add-to-cart
 * and subscription-start analytics. A product without an id gets a failure toast instead of an
 * order, but analytics still run.
 */
class EnsureViewsBannerVisibilityListener(val fragment: WelvaNoFragment) : BannerVisibilityListener {
    override fun invoke(
        id: Int,
        arg: Any?,
        visible: Boolean,
        userStatus: Boolean,
        paymentChannel: PaymentChannel?,
        currPlatform: String
    ) {
        // An empty platform keeps whatever the fragment held before.
        if (currPlatform.isNotEmpty()) {
            fragment.platform = currPlatform
        }
        when (id) {
            // a product was picked: create an order for it
            13 -> {
                if (arg != null && arg is PremiumProduct) {
                    with(fragment) {
                        val productId = arg.info.productId
                        // Read here, outside the coroutine, so the order uses the platform as it
                        // was when the product was picked.
                        val orderPlatform = platform

                        if (productId == null) {
                            val ctx = requireContext()
                            val msg = getString(R.string.text_create_order_failed)
                            AppUtils.showToast(ctx, msg)
                        } else {
                            val msg = getString(R.string.dialog_text_creating_order)
                            mLoadingDialog.setMessage(msg)
                            mLoadingDialog.show()
                            // The product's payload is stored under its id before the order
                            // request starts.
                            pendingMap[productId] = arg.payload

                            lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    viewModel.createOrder(orderPlatform, productId)
                                }
                            }
                        }
                        // Assigned whether or not an order was started, so curProduct always
                        // reflects the last pick.
                        curProduct = arg

                        AnalyticsTracker.logAddToCart("${fragment.bookId}")
                        curProduct.run {
                            val sourcePage = fragment.sourcePage.value
                            with(info) {
                                // The product price fills both price arguments, with 0f between
                                // them.
                                SensorsAnalytics.trackInitSubscribe(sourcePage, price, 0f,
                                    price, currency, productId, type, "${fragment.bookId}")
                            }
                        }
                    }
                }
            }
            // a payment channel code was picked
            15 -> {
                if (arg != null && arg is String) {
                    fragment.pendingList.find { it.code == arg }
                }
            }
        }
    }
}
