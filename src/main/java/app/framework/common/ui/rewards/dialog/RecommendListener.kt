package app.framework.common.ui.rewards.dialog

import android.view.View
import app.framework.common.app.reader.ReaderActivity
import app.model2.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import model.HomeBlock

/** A recommended book of the check-in result opens in the reader and closes the result. */
class RecommendListener(private val dialog: CheckInSuccessDialog, private val recommend: HomeBlock) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val book = adapter.getItem(position) as? Book ?: return
        ReaderActivity.open(view.context, book.id, "checkin_popup")
        dialog.dismiss()
    }
}
