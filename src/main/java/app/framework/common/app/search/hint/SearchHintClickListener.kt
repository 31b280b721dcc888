package app.framework.common.app.search.hint

import android.view.View
import app.framework.common.app.feedback.detail.reply.ReplyTask
import app.framework.common.app.search.result.SearchResultItem
import app.framework.common.app.web.MenuItemViewHolder
import app.framework.common.ui.reader_group.dialog.ViewAllDialog
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentPurchaseItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItem
import app.framework.common.view.actiondialog.ActionDialogType4
import app.framework.common.view.actiondialog.DialogType6
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

// Shared click listener; type selects which target's click handling runs.
class SearchHintClickListener(val target: Any, val type: Int = 0) : View.OnClickListener {
    /**
     * Each branch casts target to its own class, so a type code paired with the wrong target
     * throws ClassCastException on click, not at construction.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val viewModel = (target as SearchHintFragment).hintViewModel
                Completable.fromAction(ReplyTask(viewModel, 3)).subscribeOn(Schedulers.io()).subscribe()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                (target as SearchResultItem).listener?.invoke(target.book, target.realPos)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val holder = target as MenuItemViewHolder
                // The listener fires only when a bundle is present; a null bundle makes the click
                // do nothing apart from tracking.
                holder.item?.let { holder.onClick.invoke(it) }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                (target as ViewAllDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            4 -> {
                val item = target as ReaderPaymentChannelDialogItem
                item.clickListener?.invoke(item.paymentChannel)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> {
                (target as ReaderPaymentPurchaseItem).listener?.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            6 -> {
                val item = target as ReaderPaymentSkuDialogItem
                item.listener?.invoke(item.realIndex)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            7 -> {
                val dialog = target as ActionDialogType4
                // The dialog is dismissed before the click is forwarded to its cancel listener, so
                // that listener runs after the dialog has closed.
                dialog.dismiss()
                dialog.cancelListener?.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            8 -> {
                (target as DialogType6).dismiss()
                target.onCloseClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Nothing starts this listener with another kind: 9 was the bottom navigation's item
            // click (LottieBottomNav handles its own), 10 to 15 a Facebook dialog's and the Material
            // text fields' end-icon clicks (library code the shrinker merged in here).
            else -> Unit
        }
    }
}
