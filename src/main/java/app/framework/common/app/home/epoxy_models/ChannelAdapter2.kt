/*
 * Binds each Channel in a BaseQuickAdapter row: its name goes to channel_name, and Glide loads its
 * cover into channel_cover, showing placeholder_rect while loading and on failure, with the
 * ImageOptions.create() transition.
 */
package app.framework.common.app.home.epoxy_models

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import image.ImageOptions
import app.model2.Channel

class ChannelAdapter2(layoutResId: Int) :
    BaseQuickAdapter<Channel, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Channel) {
        holder.setText(
            R.id.channel_name,
            item.name
        )
        Glide.with(mContext).load(item.cover)
            .placeholder(R.drawable.placeholder_rect)
            .error(R.drawable.placeholder_rect)
            .transition(ImageOptions.create())
            .into(holder.getView<ImageView>(R.id.channel_cover))

    }

}
