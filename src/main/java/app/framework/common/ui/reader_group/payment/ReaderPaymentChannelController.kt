/*
 * Builds the Epoxy list for picking a payment channel in the reader. setReaderPaymentData stores
 * the channels and requests a rebuild. buildModels then emits one carousel holding an item per
 * channel, marking the item whose code equals the stored selection and using the night style when
 * mThemeId is "night_theme". Item clicks go back through onItemClicked to the registered
 * EpoxyOnItemClickListener, with the channel code as data.
 */
package app.framework.common.ui.reader_group.payment

import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.payment.SpacingItemDecoration
import app.framework.common.app.payment.epoxy_models.PaymentCarouselNoSnapModel_
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem_
import com.airbnb.epoxy.EpoxyController
import text.layout.TextLayout
import app.model2.PaymentChannel

class ReaderPaymentChannelController(var mThemeId: String, ) :
    EpoxyController() {

    private var currentSelectedChannel: String?=null

    private var paymentChannels: List<PaymentChannel>? = null

    private var purchaseButtonText: String = ""

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null


        /**
         * Passes position 15 unless another is given, and does nothing when no listener is set.
         */
        private fun onItemClicked(position: Int=15, data: Any? = null, text: String? = null) {
        epoxyOnItemClickListener?.onClick(position,data,text)
    }
    override fun buildModels() {

        val paymentChannels = this.paymentChannels
        // A null list or a list with one channel builds no models, so the carousel appears only
        // when there are two or more channels.
        if(paymentChannels!=null&&paymentChannels.size > 1) {

            PaymentCarouselNoSnapModel_().apply {
                withDefaultId()
                withDefaultPadding()
                itemDecoration(SpacingItemDecoration(paymentChannels, 2))
                // Each item id includes the channel code, so each channel keeps its own identity
                // across rebuilds.
                models(paymentChannels.map {paymentChannel-> ReaderPaymentChannelDialogItem_()
                    .id("paymentChannelDialogItem ${paymentChannel.code}")
                    .nightTheme(mThemeId == "night_theme")
                    .themeId(mThemeId)
                    .paymentChannel(paymentChannel)
                    .selected(currentSelectedChannel == paymentChannel.code)
                    .onlyOneChannel(paymentChannels.size==1)
                    .clickListener { channelCode ->  onItemClicked(data=channelCode)}
                })
            }.let { add(it) }

        }

    }

    fun setLayout(layout: TextLayout){
        requestModelBuild()

    }

    fun setReaderPaymentData(list: List<PaymentChannel>, text: String) {
        paymentChannels = list
        this.purchaseButtonText = text
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    /**
     * Only stores the code, and the selection shows at the next model build.
     */
    fun updateCurrentChannel(channel: String?) {
        currentSelectedChannel = channel
    }
}
