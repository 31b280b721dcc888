/*
 * Backs the feedback image grid with two cell types: picked images (type 0) and one "add" cell
 * (type 1). The grid starts holding only the add cell, and SubmitFeedBackCallbacks adds and
 * removes the image cells. convert binds only type 0 cells: it wires the remove button and loads
 * the image Uri through Glide.
 */
package app.framework.common.app.feedback.submit

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tibok.app.R

/**
 * Feedback image grid: type 0 cells are SubmitFeedBackImgItem, type 1 is the single addItem "add" cell.
 */
class SubmitFeedBackImgAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList<MultiItemEntity>()) {

    /**
     * The add cell is a single instance, so the callbacks can use contains to tell whether it is
     * in the list.
     */
    val addItem = SubmitFeedbackItem()

    init {
        // Type 0 shows a picked image, type 1 is the "add image" cell
        addItemType(0, R.layout.item_feed_back_img)
        addItemType(1, R.layout.item_feed_back_add)
        addData(addItem)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val type = helper.itemViewType
        when (type) {
            0 -> {
                val item = item as SubmitFeedBackImgItem
                // Remove-button taps go to the adapter's OnItemChildClickListener along with the
                // cell position.
                helper.addOnClickListener(R.id.item_feed_back_img_remove)
                // The cross-fade lasts 300 ms; turning cross-fade off keeps the placeholder from
                // fading out underneath the image.
                val factory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()
                // The image is decoded as a bitmap, downsampled, and scaled to fit inside a 150 by
                // 150 px box while keeping its aspect ratio.
                Glide.with(mContext)
                    .asBitmap()
                    .load(item.uri)
                    .apply(
                        RequestOptions()
                            .placeholder(2131230853)
                            .downsample(DownsampleStrategy.CENTER_INSIDE)
                            .transform(CenterInside())
                            .override(150, 150)
                    )
                    .transition(BitmapTransitionOptions.withCrossFade(factory))
                    .into(helper.getView<ImageView>(R.id.item_feed_back_img))
            }
        }
    }
}
