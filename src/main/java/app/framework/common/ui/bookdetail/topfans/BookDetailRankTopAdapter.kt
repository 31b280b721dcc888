/*
 * Shows each top-fan entry as a cover card. The entry's cover URL goes through AvatarLoader with
 * two fallback drawables, and the result crossfades into the card's shaped image view.
 */
package app.framework.common.ui.bookdetail.topfans

import app.framework.common.ui.bookdetail.epoxy_models.AvatarLoader
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.tibok.app.R
import glide.Delays
import model.TopFanItem

class BookDetailRankTopAdapter : BaseQuickAdapter<TopFanItem, BaseViewHolder>(R.layout.book_detail_item_top_card) {
    override fun convert(holder: BaseViewHolder, item: TopFanItem) {
        val view = holder.getView<ShapeableImageView>(R.id.book_detail_cover_iv)
        AvatarLoader.loadImage(
            Delays.with(view),
            item.cover?.url,
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        ).transition(BitmapTransitionOptions.withCrossFade()).into(view)
    }
}
