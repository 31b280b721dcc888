/*
 * Forwards taps on top-tag items to the scroller's clickListener with the tapped position and the
 * tag's name.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.model2.TopTag

class TopTagsClickListener(scrollerView: TopTagsHorizontalScroller) : OnItemClickListener() {
    val scroller: TopTagsHorizontalScroller = scrollerView
    override fun onSimpleItemClick(baseQuickApaater: BaseQuickAdapter<*, *>?, view: View, position: Int) {

        // A null adapter or null data list yields null here, and the TopTag check below then skips
        // the click, as it does for any non-TopTag item.
        var itemData = if (baseQuickApaater != null && baseQuickApaater.data != null) baseQuickApaater.data[position] else null
        if (itemData is TopTag){
            this.scroller.clickListener?.let { it(position , itemData.name) }
        }
    }
}
