/*
 * Binds each Banner to a row: its name goes into channel_name, and its imageUrl is loaded with
 * Glide into channel_cover, using one drawable as both the loading and the error placeholder.
 */
package app.framework.common.app.home.epoxy_models

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import image.ImageOptions
import app.model2.Banner

class ChannelAdapter(layoutResId: Int) : BaseQuickAdapter<Banner, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: Banner) {
        helper.setText(R.id.channel_name, item.name)
        // mContext is the adapter's own context, supplied by BaseQuickAdapter.
        Glide.with(mContext).load(item.imageUrl)
            .error(R.drawable.placeholder_rect)
            .placeholder(R.drawable.placeholder_rect)
            .transition(ImageOptions.defaultTransition())
            .into(helper.getView<ImageView>(R.id.channel_cover))
    }
}
