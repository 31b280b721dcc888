/*
 * On a tap, passes the link and name of the banner at the tapped position to the item's optional
 * click callback. The position indexes recommend.banners directly.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class LargerChannelsItemClickListener(private val item : LargerChannelsItem) : OnItemClickListener(){
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        item.clickListener?.invoke(item.recommend.banners[position].link, item.recommend.banners[position].name)
    }
}
