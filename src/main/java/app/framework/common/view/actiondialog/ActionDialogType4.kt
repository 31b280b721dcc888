/*
 * Shows a titled list of books from a UserActionPopActionDetail. initContentView inflates the
 * layout for setupDialog, and initViews wires the cancel view to SearchHintClickListener with
 * index 7. bindDetail builds a vertical RecyclerView with an
 * ExitDialogUserActionPopActionDetailAdapter and attaches ActionPopItemClickListener to handle a
 * tapped book. It then records the book IDs and logs a popup show of type "1".
 */
package app.framework.common.view.actiondialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import app.framework.common.ActionClickListener
import app.framework.common.ViewClickListener
import app.framework.common.app.search.hint.SearchHintClickListener
import com.tibok.app.R
import app.ui.binding.DialogBinding
import group.deny.app.analytics.SensorsAnalytics
import app.userpop.data.UserActionPopActionDetail
import app.model2.Book

class ActionDialogType4(context: FragmentActivity) : BaseActionDialog(context) {

    private lateinit var mBinding: DialogBinding

    /**
     * Each bindDetail call appends to this list and nothing here clears it, so a second bind keeps
     * the earlier IDs too. For example, books with IDs 5 and 9 add [5, 9].
     */
    val popItemIds = ArrayList<Int>()

    override fun initViews() {
        mBinding.dialogActionCancel.setOnClickListener(SearchHintClickListener(this, 7))
    }

    override fun initContentView() {
        mBinding =
            DialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type4, null, false))
        setupDialog(mBinding.root)
    }

    override fun setViewClickListener(listener: ViewClickListener?) {
        this.cancelListener = listener
    }

    override fun setActionClickListener(listener: ActionClickListener?) {
        this.confirmListener = listener
    }

    override fun bindDetail(detail: UserActionPopActionDetail) {
        actionDetail = detail

        mBinding.userActionTitle.text = detail.title

        val layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)

        mBinding.dialogTypeList.layoutManager = layoutManager

        val adapter = ExitDialogUserActionPopActionDetailAdapter()

        mBinding.dialogTypeList.addOnItemTouchListener(ActionPopItemClickListener(this, adapter, detail))

        val document = detail.books

        // Every entry of books is cast to Book, so any other element type throws
        // ClassCastException.
        adapter.setNewData(document.map { it as Book })

        mBinding.dialogTypeList.adapter = adapter

        document.forEach {
            popItemIds.add((it as Book).id)
        }

        SensorsAnalytics.trackPopupShow(
            detail.id.toString(),
            "1",
            detail.popPosition,
            detail.eventId,
            detail.groupId
        )
    }

}
