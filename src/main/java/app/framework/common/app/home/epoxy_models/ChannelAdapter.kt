package app.framework.common.app.home.epoxy_models

import android.widget.ImageView
import com.bumptech.glide.b_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import image.ImageOptions
import app.model2.Banner

/**
 * layoutResId must point to a layout with channel_name and channel_cover views, because convert
 * looks both up for every banner.
 */
class ChannelAdapter(layoutResId: Int) : BaseQuickAdapter<Banner, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: Banner) {
        helper.setText(R.id.channel_name, item.name)
        b_2.e(mContext).n(item.imageUrl)
            .n(R.drawable.placeholder_rect)
            .g(R.drawable.placeholder_rect)
            .L(ImageOptions.defaultTransition())
            .H(helper.getView<ImageView>(R.id.channel_cover))
    }
}
