/*
 * Handles taps on the hint page: a history chip posts its keyword to SearchActivity over EventBus,
 * and a recommended book opens the reader and logs the click.
 */
package app.framework.common.app.search.hint

import android.view.View
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.app.search.SearchActivity
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import group.deny.app.analytics.SensorsAnalytics
import elritix.io.component.widget.FlowLayout
import app.ui.widget.FlowItemListener

class SearchHintItemListener(
    private val fragment: SearchHintFragment
) : BaseQuickAdapter.OnItemClickListener, FlowItemListener {
    override fun onFlowItemClick(parent: FlowLayout, view: View, position: Int) {
        // Indexes historyList, which the fragment fills in the same order as the chips.
        EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword(fragment.historyList[position]))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val term = fragment.mAdapter.data[position]
        ReaderActivity.start(fragment.requireContext(), term.id, source = "search_explore")
        // The book's position is sent for both position arguments, with the fragment's current
        // searchId.
        SensorsAnalytics.trackItemClickShort(
            position,
            position,
            fragment.searchId,
            fragment.screenUrl,
            term.id.toString()
        )
    }
}
