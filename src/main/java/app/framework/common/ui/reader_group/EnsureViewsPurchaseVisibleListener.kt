package app.framework.common.ui.reader_group

import android.view.View
import bd.PurchaseVisibleListener

/**
 * Passes each purchase exposure to the VIP exposure view model, with the fragment's source page
 * and its book id as a string.
 */
class EnsureViewsPurchaseVisibleListener(val fragment: WelvaNoFragment) : PurchaseVisibleListener {
    override fun invoke(view: View, productId: String, purchaseValue: Float) {
        val vipPurchaseExposeVM = fragment.vipPurchaseExposeViewModel.value
        val sourcePage = fragment.sourcePage.value
        val bookId = fragment.bookId

        vipPurchaseExposeVM.exposureVipPurchase(view, sourcePage, productId, "${bookId}", purchaseValue)
    }

}
