package app.framework.common.view.actiondialog

import android.view.View
import app.framework.common.app.payment.BindEmailCompanion
import app.framework.common.app.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics
import app.userpop.data.UserActionPopActionDetail

/**
 * Handles a tap on a book in ActionDialogType4. It starts a purchase for that item, logs a click
 * with popup type "1", then closes the dialog.
 */
class ActionPopItemClickListener(
    private val owner: ActionDialogType4,
    private val adapter: `DialogType4$ExitDialogUserActionPopActionDetailAdapter`,
    private val detail: UserActionPopActionDetail
) : OnItemClickListener() {

    override fun onSimpleItemClick(adp: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val defaultId = ReaderActivity.DEFAULT_ID
        // The adapter's Long item id is narrowed with toInt, so ids outside the Int range wrap.
        BindEmailCompanion.startPurchase(
            owner.context,
            adapter.getItemId(position).toInt(),
            "popup",
            20
        )
        val popDetail = detail
        SensorsAnalytics.trackPopupClick(
            popDetail.id.toString(),
            "1",
            popDetail.popPosition,
            popDetail.eventId,
            popDetail.groupId
        )
        // Dismissed last, so owner.context is used while the dialog is still showing.
        owner.dismiss()
    }
}
