/*
 * Renders each top book entry as a cover card. It uses the same card layout, AvatarLoader call and
 * crossfade as the top-fan card adapter.
 */
package app.framework.common.ui.bookdetail.topfans

import app.framework.common.ui.bookdetail.epoxy_models.AvatarLoader
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.tibok.app.R
import glide.Delays
import model.TopBookItem

class BookDetailTopAdapter : BaseQuickAdapter<TopBookItem, BaseViewHolder>(R.layout.book_detail_item_top_card) {
    override fun convert(holder: BaseViewHolder, item: TopBookItem) {
        val view = holder.getView<ShapeableImageView>(R.id.book_detail_cover_iv)
        // Unlike the fan card, the URL is read straight from the item, with no nested cover
        // object.
        AvatarLoader.loadImage(
            Delays.with(view),
            item.url,
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        ).transition(BitmapTransitionOptions.withCrossFade()).into(view)
    }
}
