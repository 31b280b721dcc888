/*
 * Builds the payment page with Epoxy from state kept in the controller. SKUs and channels come
 * from setProducts, an optional operation banner from setActBanner and the selected channel from
 * updateCurrentChannel, and each of these asks for a rebuild. Nothing is drawn until both SKUs and
 * channels are non-empty. Clicks go to a single EpoxyOnItemClickListener with view id 13 for a
 * SKU, 14 for the banner and 15 for a channel. Banner visibility changes go to a
 * BannerVisibilityListener under page name "2".
 */
package app.framework.common.app.payment

import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.payment.epoxy_models.PaymentChannelItem_
import app.framework.common.app.payment.epoxy_models.paymentBanner
import app.framework.common.app.payment.epoxy_models.paymentCarouselNoSnap
import app.framework.common.app.payment.epoxy_models.paymentChannelTitleItem
import app.framework.common.app.payment.epoxy_models.paymentFooter
import app.framework.common.app.payment.epoxy_models.paymentSkuItem
import app.framework.common.app.payment.epoxy_models.paymentSkuListTitleItem
import app.listener.BannerVisibilityListener
import app.model2.ActOperationResult
import app.model2.PaymentChannel
import com.airbnb.epoxy.EpoxyController

class PaymentController : EpoxyController() {

    /**
     * Compared with each channel's code to mark the selected channel, and also built into every
     * SKU model id.
     */
    private var currentSelectedChannel: String? = null
    private var skus: List<SkuWrapper>? = null
    private var paymentChannels: List<PaymentChannel>? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    private fun onItemClicked(viewId: Int, data: Any? = null, action: String? = null) {
        epoxyOnItemClickListener?.onClick(viewId, data, action)
    }

    private var act: ActOperationResult? = null

    private var bannerItemVisibleChangeListener: BannerVisibilityListener? = null

    private fun onBannerVisibleChangeListener(
        pageName: String,
        id: String,
        rank: String,
        show: Boolean,
        eventId: String,
        groupId: String
    ) {
        bannerItemVisibleChangeListener?.invoke(pageName, id, rank, show, eventId, groupId)
    }


    override fun buildModels() {
        // The local copy lets the null check smart-cast, so the SKU list is used below without
        // further checks.
        val skus = skus
        if (skus.isNullOrEmpty() || paymentChannels.isNullOrEmpty()) {
            return
        }

        val act = act
        // Only the first operation becomes a banner; an empty list shows no banner.
        if (act != null && act.operations.isNotEmpty()) {
            paymentBanner {
                id("paymentSection")
                act(act.operations[0])
                listener { operation ->
                    this@PaymentController.onItemClicked(14, operation)
                }
                visibleChangeListener { show, operation ->
                    this@PaymentController.onBannerVisibleChangeListener(
                        "2",
                        operation.id.toString(),
                        operation.popPosition.toString(),
                        show,
                        operation.eventId,
                        operation.groupId.toString()
                    )
                }
            }
        }
        val channels = paymentChannels
        // The channel carousel appears only with two or more channels; with a single channel the
        // page goes straight to the SKU list.
        if (channels != null && channels.size >= 2) {
            paymentChannelTitleItem {
                id("paymentChannelItemTitle")
                currentPaymentMode(channels.size == 1)
            }
            paymentCarouselNoSnap {
                id("paymentChannelCarousel")
                hasFixedSize(true)
                itemDecoration(SpacingItemDecoration(channels, 0))
                // channel items are handed to the carousel, not added to the controller
                models(channels.map {
                    PaymentChannelItem_().apply {
                        id("paymentChannelItem ${it.code}")
                        paymentChannel(it)
                        selected(this@PaymentController.currentSelectedChannel == it.code)
                        hideSelectedIndicator(channels.size == 1)
                        listener { channelKey ->
                            this@PaymentController.onItemClicked(15, channelKey)
                        }
                    }
                })
            }
        }

        paymentSkuListTitleItem {
            id("paymentSkuListTitleItem")
            // Keeps the highest rank and the hot flag of the first SKU that reaches it. For
            // example, ranks 3, 5, 5 give 5 and the flag of the first 5. If every rank is 0 or
            // below, the result is 0 and false.
            var maxRank = 0
            var hasHot = false
            skus.forEach {
                if (it.product.rank > maxRank) {
                    maxRank = it.product.rank
                    hasHot = it.product.isHot
                }
            }
            showTopUpFirst(hasHot)
            upToCount(maxRank)
        }

        skus.forEachIndexed { _, paymentSku ->
            paymentSkuItem {
                // Because the selected channel is part of the id, switching channels gives every
                // SKU model a new id.
                id("paymentSkuItem ${paymentSku.product.id} ${this@PaymentController.currentSelectedChannel}")
                product(paymentSku)
                listener {
                    this@PaymentController.onItemClicked(13, paymentSku)
                }
            }
        }

        paymentFooter {
            id("SpacingItemDecoration")
        }
    }

    fun updateCurrentChannel(channel: String) {
        currentSelectedChannel = channel
        requestModelBuild()
    }

    fun setProducts(channels: List<PaymentChannel>, list: List<SkuWrapper>) {
        skus = list
        paymentChannels = channels
        requestModelBuild()
    }

    fun setActBanner(act: ActOperationResult) {
        this.act = act
        // Before setProducts there is nothing to build, so the banner is only stored; the rebuild
        // that setProducts requests draws it.
        if (skus == null) {
            return
        }
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    fun setOnBannerItemVisibleChangeListener(bannerItemVisibleChangeListener: BannerVisibilityListener?) {
        this.bannerItemVisibleChangeListener = bannerItemVisibleChangeListener
    }
}
