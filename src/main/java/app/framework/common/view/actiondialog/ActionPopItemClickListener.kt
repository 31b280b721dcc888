package app.framework.common.view.actiondialog

import android.view.View
import app.framework.common.app.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics
import app.userpop.data.UserActionPopActionDetail

/**
 * Handles a tap on a book in ActionDialogType4. It opens that book in the reader, logs a click
 * with popup type "1", then closes the dialog.
 */
class ActionPopItemClickListener(
    private val owner: ActionDialogType4,
    private val adapter: ExitDialogUserActionPopActionDetailAdapter,
    private val detail: UserActionPopActionDetail
) : OnItemClickListener() {

    override fun onSimpleItemClick(adp: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter's Long item id is narrowed with toInt, so ids outside the Int range wrap.
        ReaderActivity.start(
            owner.context,
            adapter.getItemId(position).toInt(),
            source = "popup"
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
