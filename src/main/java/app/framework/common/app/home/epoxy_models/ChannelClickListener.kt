/*
 * Forwards a tapped channel row to channelsItem.clickListener as that channel's id string and
 * name, looked up in channelsItem.recommend.channels by the tapped position; nothing runs when the
 * listener is null.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ChannelClickListener(@JvmField val channelsItem: ChannelsItem) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        channelsItem.clickListener?.invoke(
            channelsItem.recommend.channels[position].id.toString(),
            channelsItem.recommend.channels[position].name
        )

    }
}
