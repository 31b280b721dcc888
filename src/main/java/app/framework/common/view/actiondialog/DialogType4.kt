/*
 * Shows a popup dialog that lists an item's books in a vertical list, where tapping a row opens
 * the reader and logs the tap. inflate must run before setListeners or bind, because both read the
 * binding that inflate creates. bind stores the item, fills in the title and list, records the
 * book ids and logs that the popup was shown. A tap logs a click with the same item fields as the
 * show event, then dismisses the dialog.
 */
package app.framework.common.view.actiondialog

import android.view.LayoutInflater
import android.view.View
import androidx.activity.u_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.p_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ActionCallback
import app.framework.common.DialogCallback
import app.framework.common.ui.reader.ReaderActivity
import bc.Book
import com.bumptech.glide.load.resource.bitmap.g_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tibok.app.R
import helper.Delays
import group.deny.app.analytics.AnalyticsTracker
import ic.ActionDialogItem
import r1.DialogUserActionType4Binding

class DialogType4(activity: p_2) : ActionDialog(activity) {
    /**
     * Set only in inflate; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: DialogUserActionType4Binding

    /**
     * Filled in bind with the id of each book in item.books, in list order.
     */
    private val bookIds = ArrayList<Int>()

    override fun setListeners() {
        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun inflate() {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent; setupContentView attaches the view afterwards.
        val contentView = inflater.inflate(R.layout.dialog_user_action_type4, null, false)
        binding = DialogUserActionType4Binding.bind(contentView)
        setupContentView(binding.root)
    }

    override fun setCallback(callback: ActionCallback) {
        this.callback = callback
    }

    override fun bind(item: ActionDialogItem) {
        this.item = item
        binding.titleView.setText(item.title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val gridAdapter = ExitDialogUserActionPopActionDetailAdapter()
        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // The adapter's id for the tapped position is narrowed to Int and opened with
                // source "popup".
                ReaderActivity.start(context, gridAdapter.getItemId(position).toInt(), source = "popup")
                AnalyticsTracker.logPopupClick(item.id.toString(),
                    "1",
                    item.eventType,
                    item.eventGroupId,
                    item.eventTaskId)
                dismiss()
            }
        })
        gridAdapter.setNewData(item.books)
        binding.recyclerView.adapter = gridAdapter

        // Runs on every bind call, so binding twice appends the ids again.
        item.books.forEach {
            bookIds.add(it.id)
        }

        // Logged once per bind call, after the list has been set up.
        AnalyticsTracker.logPopupShow(item.id.toString(),
            "1",
            item.eventType,
            item.eventGroupId,
            item.eventTaskId)
    }

    override fun setDialogCallback(callback: DialogCallback) {
        this.dialogCallback = callback
    }
    // ExitDialogUserActionPopActionDetailAdapter moved to its own file (ActionDialogType4 lists books with it)
}
