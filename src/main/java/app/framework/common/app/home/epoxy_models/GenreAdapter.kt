/*
 * Binds each GenreItem to a card: convert loads its image with Glide, picks one of three rotating
 * backgrounds and sets the title, while onCreateDefViewHolder fixes each new card's width to a
 * share of the screen width.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import app.model2.GenreItem

class GenreAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, any: Any?) {
        // Every item in the adapter's data must be a GenreItem; any other type makes this cast
        // throw ClassCastException.
        val genre = any as GenreItem
        Glide.with(mContext)
            .load(genre.imageUrl)
            .placeholder(2131231458)
            .error(2131231088)
            .into(helper.getView<View>(R.id.genre_img) as ImageView)
        // Backgrounds cycle by adapter position, e.g. position 4 gives 4 % 3 = 1 and so
        // bg_home_genre_2.
        when (helper.layoutPosition % 3) {
            0 -> helper.setBackgroundRes(R.id.bg_genre_item, R.drawable.bg_home_genre_1)
            1 -> helper.setBackgroundRes(R.id.bg_genre_item, R.drawable.bg_home_genre_2)
            else -> helper.setBackgroundRes(R.id.bg_genre_item, R.drawable.bg_home_genre_3)
        }
        helper.setText(R.id.genre_title ,genre.title)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        var baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        var itemView = baseViewHolder!!.itemView
        val layoutParams = itemView.layoutParams
        val dm = itemView.resources.displayMetrics
        // Width is 40% of the screen width, e.g. 1080 px gives 432 px; this relies on the inflated
        // item view already carrying layout params.
        layoutParams.width = (dm.widthPixels * 0.4f).toInt()
        itemView.layoutParams = layoutParams
        return baseViewHolder
    }
}
