/*
 * Binds each GenreCard to an item_genre row. Glide loads the card's image into genre_img, using a
 * placeholder and centerInside, and the title goes into genre_title. The adapter starts with an
 * empty mutable list.
 */
package app.framework.common.app.genre

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import imageload.ImageOptions
import model.GenreCard

class GenreAdapter : BaseQuickAdapter<GenreCard, BaseViewHolder>(R.layout.item_genre, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, item: GenreCard) {
        with(holder) {
            val itemImg: ImageView = getView(R.id.genre_img)
            Glide.with(mContext)
                    .load(item.imageUrl)
                    .placeholder(2131231088)
                    .centerInside()
                    .apply(ImageOptions.defaults())
                    .into(itemImg)
            setText(R.id.genre_title, item.title)
        }
    }
}
