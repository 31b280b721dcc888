/*
 * Turns payment channels and SKUs into the payment dialog's Epoxy models and keeps track of the
 * selected channel code and SKU index. setProducts, updateCurrentChannel and updateCurrentSku
 * change that state and then call requestModelBuild, which later runs buildModels on the current
 * values. Only one SKU card is rendered, the one at currentSelectedSku. Taps go out through the
 * external listener as action 15 for a channel and action 13 for the buy button. The buy button is
 * wired through DispatchingClickListener with kind 1, which calls back into handleBuyClick.
 */
package app.framework.common.app.payment.dialog

import android.view.View
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.payment.SkuWrapper
import app.framework.common.app.payment.SpacingItemDecoration
import app.framework.common.app.payment.epoxy_models.PaymentChannelDialogItem_
import app.framework.common.app.payment.epoxy_models.paymentCarouselNoSnap
import app.framework.common.app.payment.epoxy_models.paymentChannelTitleItem
import app.framework.common.app.payment.epoxy_models.paymentFuelBagSkuItem
import app.framework.common.app.payment.epoxy_models.paymentSkuListTitleItem
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.elritix.domain.model.PurchaseProduct
import app.model2.ActOperationResult
import app.model2.PaymentChannel

class PaymentDialogController : EpoxyController() {

    private var currentSelectedChannel: String? = null
    private var skus: List<SkuWrapper> = emptyList()
    private var paymentChannels: List<PaymentChannel>? = null
    private var currentSelectedSku: Int = 0
    private var act: ActOperationResult? = null

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    fun setProducts(channels: List<PaymentChannel>, list: List<SkuWrapper>) {
        this.skus = list
        paymentChannels = channels
        // The old index is reset before computeSelectPos because that method keeps the current
        // index when no SKU has a positive sortOrder or isDefault.
        if (currentSelectedSku >= list.size) currentSelectedSku = 0
        computeSelectPos()
        requestModelBuild()
    }

    fun updateCurrentChannel(channel: String) {
        this.currentSelectedChannel = channel
        // Resets to the first SKU, and computeSelectPos may then move the selection to a preferred
        // SKU.
        this.currentSelectedSku = 0
        computeSelectPos()
        requestModelBuild()
    }

    fun updateCurrentSku(currentSelectedSku: Int) {
        this.currentSelectedSku = currentSelectedSku
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    @SensorsDataInstrumented
    fun handleBuyClick(selectPay: View) {
        // Reports action 13 with the SKU selected at the time of the tap and no description.
        this.onItemClicked(13, skus[currentSelectedSku], null)
        SensorsDataAutoTrackHelper.trackViewOnClick(selectPay)
    }

    private fun computeSelectPos() {
        // Prefer the sku with the lowest positive sort order, otherwise the default one
        val minSku = skus.minByOrNull { if (it.product.sortOrder > 0) it.product.sortOrder else Int.MAX_VALUE }
        // Example: sortOrders [0, 3, 1] map to [MAX, 3, 1], so index 2 is chosen. If every
        // sortOrder is 0 or less, minSku is the first element with a non-positive order, pos
        // becomes -1 and the isDefault search runs.
        var pos = if ((minSku?.product?.sortOrder ?: 0) > 0) skus.indexOf(minSku) else -1
        if (pos < 0) {
            pos = skus.indexOfFirst { it.product.isDefault }
        }

        // If no SKU is preferred or default, pos stays -1 and the selection keeps its previous
        // value.
        if (pos >= 0 && pos < skus.size) {
            currentSelectedSku = pos
        }
    }

    private fun onItemClicked(
        actionType: Int,
        data: Any? = null,
        description: String? = null
    ) {
        epoxyOnItemClickListener?.onClick(actionType, data, description)
    }

    override fun buildModels() {

        // Nothing is built until both lists are non-empty, and that check is also what makes the
        // `!!` below hold.
        if (skus.isNullOrEmpty() || paymentChannels.isNullOrEmpty()) {
            return
        }

        val paymentChannelList = paymentChannels!!

        // The channel title and carousel appear only when there is a choice between two or more
        // channels.
        if (paymentChannelList.size > 1) {
            paymentChannelTitleItem {
                id("paymentChannelTitleDialogItem")
                currentPaymentMode(paymentChannelList.size == 1)
            }
            paymentCarouselNoSnap {
                id("paymentCarouselDialogItem")
                padding(Carousel.Padding.dp(20, 16, 16, 8, 8))
                itemDecoration(
                    SpacingItemDecoration(
                        paymentChannelList, 1
                    )
                )
                models(paymentChannelList.map { paymentChannel ->
                    PaymentChannelDialogItem_().apply {
                        id("paymentChannelDialogItem ${paymentChannel.code}")
                        paymentChannel(paymentChannel)
                        if (this@PaymentDialogController.skus.size == 1 && this@PaymentDialogController.skus[0].product.productType == PurchaseProduct.ProductType.FUELBAG) {
                            channelType(4)
                        }

                        // No channel is highlighted while currentSelectedChannel is still null.
                        selected(this@PaymentDialogController.currentSelectedChannel == paymentChannel.code)
                        hideSelectedIndicator(paymentChannelList.size == 1)
                        listener { data ->
                            this@PaymentDialogController.onItemClicked(15, data, null)
                        }
                    }
                })
            }
        }

        if (skus.size > 1) {
            paymentSkuListTitleItem {
                id("paymentSkuListTitleDialogItem")
                // Finds the highest discountRate and takes isDiscountShown from that SKU. Example:
                // rates [10, 30, 20] give 30 and the flag of the second SKU. On a tie the first
                // SKU keeps its place, and the setters called on the last pass hold the final
                // values.
                var maxRate = 0
                var shown = false
                this@PaymentDialogController.skus.forEach { sku ->
                    val rate = sku.product.discountRate
                    if (rate > maxRate) {
                        shown = sku.product.isDiscountShown
                        maxRate = rate
                    }
                    showTopUpFirst(shown)
                    upToCount(maxRate)
                }
            }
        }

        // The single plan card always shows the currently selected SKU.
        paymentFuelBagSkuItem {
            id("paymentPlanDialogItem")
            product(this@PaymentDialogController.skus[this@PaymentDialogController.currentSelectedSku])
            listener(DispatchingClickListener(this@PaymentDialogController, 1))
        }
    }
}
