// Out of the build (build-excludes.txt): the first commit's text of SearchHintClickListener.kt, kept for its kinds 10-14 and the other library click handlers the shrinker merged in (Facebook device auth, Material date picker and text field); the built SearchHintClickListener.kt keeps the app's own kinds.
package app.framework.common.app.search.hint

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.framework.common.app.feedback.detail.reply.ReplyTask
import app.framework.common.app.search.result.SearchResultItem
import app.framework.common.app.web.WebDialogHolder
import app.framework.common.ui.reader_group.dialog.ViewAllDialog
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentPurchaseItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItem
import app.framework.common.view.actiondialog.ActionDialogType4
import app.framework.common.view.actiondialog.DialogType6
import app.framework.common.widgets.bottomnavigation.LottieBottomNav
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.datepicker.l_2
import com.google.android.material.textfield.b_2
import com.google.android.material.textfield.d_2
import com.google.android.material.textfield.j_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import uc.SchedulerHolder
import x4.CancelableDialog

// Shared click listener; type selects which target's click handling runs.
class SearchHintClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * Which branch runs depends only on the type fixed at construction, and each branch casts
     * target to the class that goes with that type, so a target of another class fails with
     * ClassCastException. Most branches then report the click through
     * SensorsDataAutoTrackHelper.trackViewOnClick; branches 9, 12, 13, 14 and the default do not.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Type 0 reads the hint fragment's view model value and gives it to a ReplyTask of
                // kind 3, which is passed on with SchedulerHolder.IO.
                val viewModel = (target as SearchHintFragment).hintViewModel.value
                io.reactivex.internal.operators.completable.d_2(ReplyTask(viewModel, 3), 1).g(SchedulerHolder.IO).d()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                (target as SearchResultItem).listener?.invoke(target.book, target.state)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val holder = target as WebDialogHolder
                // The listener runs only when the holder has a bundle; with a null bundle the
                // click is just tracked.
                holder.bundle?.let { holder.listener.invoke(it) }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                (target as ViewAllDialog).r(false, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            4 -> {
                val item = target as ReaderPaymentChannelDialogItem
                // The channel dialog item reports its payment channel's code, not the channel
                // object.
                item.listener.invoke(item.paymentChannel.code)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> {
                (target as ReaderPaymentPurchaseItem).listener?.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            6 -> {
                val item = target as ReaderPaymentSkuDialogItem
                // The SKU item reports its own itemPosition, so the listener learns which SKU row
                // was tapped.
                item.listener?.invoke(item.itemPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            7 -> {
                val dialog = target as ActionDialogType4
                // The dialog is dismissed before its popItemIds listener runs, and a null listener
                // leaves only the dismissal.
                dialog.dismiss()
                dialog.popItemIds?.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            8 -> {
                (target as DialogType6).r(false, false)
                target.clickListener?.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            9 -> {
                // The bottom-navigation click goes to LottieBottomNav's static handler with the
                // tapped view.
                LottieBottomNav.handleItemClick(target as LottieBottomNav, v)
            }
            10 -> {
                (target as CancelableDialog).cancel()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            11 -> {
                (target as DeviceAuthDialog).x()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            12 -> {
                (target as l_2).u()
                throw NullPointerException()
            }
            13 -> {
                val holder = target as b_2
                val editText = holder.i
                // Nothing happens when the holder has no edit text; otherwise its text is cleared
                // before q() is called.
                if (editText != null) {
                    editText.text?.clear()
                    holder.q()
                }
            }
            14 -> {
                (target as d_2).u()
            }
            else -> {
                val delegate = target as j_2
                val editText = delegate.f
                if (editText != null) {
                    // The cursor position is kept because swapping transformationMethod re-applies
                    // the text, which can move the cursor.
                    val selectionEnd = editText.selectionEnd
                    // Toggles between showing and hiding the password text.
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, so the cursor is
                    // restored only when it is 0 or above; for example, 5 puts it back after the
                    // fifth character.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
        }
    }
}
