/*
 * Builds the Epoxy grid for choosing a VIP SKU and buying it on the reader payment page.
 * setReaderPaymentData loads the SKUs, title and button text from a PagePaymentItem. setDefaultSku
 * then picks the first SKU, reports it through updatePayProduct and rebuilds. buildModels emits a
 * title and one item per SKU only when there are two or more SKUs, and adds the purchase button
 * whenever any SKU exists. updateCurrentSku and updateCurrentChannel change the selection, and
 * clicks and visibility changes go out through the registered listeners.
 */
package app.framework.common.ui.reader_group.payment

import android.view.View
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.premium.SkuWrapper
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentPurchaseItemModel_
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItemModel_
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuListTitleItem_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import text.layout.TextLayout
import app.model2.PaymentChannel
import app.reader.page.PagePaymentItem

class ReaderPaymentDialogController(
    var mLayout: TextLayout,
) :
    EpoxyController() {

    var updatePayProduct : ((SkuWrapper) -> Unit)? = null
    private var currentSelectedChannel: String?=null

    private var currentSelectedSku:Int = 0

    private var firstSelect = true

    private var skus: List<SkuWrapper> = emptyList()

    private var paymentChannels: List<PaymentChannel>? = null

    private var title: String = ""

    private var purchaseButtonText: String = ""

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    /**
     * These span callbacks ignore their inputs. The title and the button take two spans, and each
     * SKU item takes one.
     */
    private val spanSize2 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 2 }

    private val spanSize1 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }

    private var purchaseVisibleListener: ((View, String, Float) -> Unit)? = null

    /**
     * 默认选中的 sku 位置，没有则选第一个
     */
    private fun computeSelectPos(){
       // indexOfFirst returns -1 when no sku is marked (the product's isFirst), and maxOf turns that
       // into 0. For example, a flag at index 2 gives 2, and no flag gives 0.
       currentSelectedSku = maxOf(skus.indexOfFirst { it.product.isFirst },0)
    }

    /**
     * Passes position 15 unless another is given, and does nothing when no listener is set.
     */
    private fun onItemClicked(position: Int=15, data: Any? = null, text: String? = null) {
        epoxyOnItemClickListener?.onClick(position, data, text, null)
    }

    private fun setDefaultSku() {
        // With no SKUs there is nothing to select, so the index update, the callback and the
        // rebuild are all skipped.
        if (skus.isEmpty()) return
        computeSelectPos()
        val data = skus[currentSelectedSku]
        updatePayProduct?.invoke(data)
        requestModelBuild()
    }

    override fun buildModels() {
        if (skus.isEmpty()) return

        if(skus.size>1) {
            val title = ReaderPaymentSkuListTitleItem_().let {
                it.id("paymentSkuTitle")
                it.title(this.title)
                it.spanSizeOverride(spanSize2)
                it
            }
            this.add(title)

            skus.forEachIndexed { index, item ->

                ReaderPaymentSkuDialogItemModel_().let {
                    // Building models needs the layout theme to return a themeId, and a null one
                    // throws here.
                    it.themeId(
                        mLayout.config.theme.themeId()
                            ?: throw IllegalArgumentException("themeId cannot be null")
                    )
                    // The id includes the selected channel, so switching channels gives every SKU
                    // item a new id.
                    it.id("paymentSkuItem ${item.product.id} $currentSelectedChannel")
                    it.realIndex(index)
                    it.selectPos(currentSelectedSku)
                    it.product(item)
                    // A SKU tap sends code 31 with the tapped index as data and does not change
                    // the selection here. The selection moves only through updateCurrentSku.
                    it.listener { index ->
                        epoxyOnItemClickListener?.onClick(
                            31,
                            index,
                            null,
                            null
                        )
                    }
                    it.fullVisibleChangeListener { id, percent, view ->
                        purchaseVisibleListener?.invoke(view!!, id!!, percent!!)
                    }

                    it.spanSizeOverride(spanSize1)
                    this.add(it)
                }
            }

        }



        // The button is added even when skus has a single entry, so one SKU shows only the button.
        val buttonItem = ReaderPaymentPurchaseItemModel_()
            .id("paymentPurchase")
            .buttonText(purchaseButtonText)
            .listener {

                onItemClicked(13)
            }
        buttonItem.spanSizeOverride(spanSize2)
        add(buttonItem)

    }

    fun setLayout(layout: TextLayout){
        this.mLayout = layout
        requestModelBuild()

    }

    fun setPurchaseVisibleListener(listener: ((View, String, Float) -> Unit)?) {
        purchaseVisibleListener = listener
    }


    fun setReaderPaymentData(readerPaymentData: PagePaymentItem) {
        skus = readerPaymentData.vipSkuItems
        title = readerPaymentData.vipDesc
        purchaseButtonText = readerPaymentData.vipButtonText
        setDefaultSku()
    }

    fun updateCurrentChannel(channel: String) {
        firstSelect = true
        currentSelectedChannel = channel
        // The reset to 0 lasts only when skus is empty. Otherwise setDefaultSku recomputes the
        // index from the SKU whose product is marked isFirst.
        currentSelectedSku=0
        setDefaultSku()

    }

    /**
     * position must be a valid index into skus, or the lookup throws. A valid position is reported
     * and the grid is rebuilt with it selected.
     */
    fun updateCurrentSku(position: Int) {
        firstSelect = false
        currentSelectedSku=position
        val data = skus[currentSelectedSku]
        updatePayProduct?.invoke(data)
        requestModelBuild()
    }



    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }
}
