/*
 * Binds each recommended Book to a grid cell: title, category, a cover image loaded with Glide,
 * tag and score.
 */
package app.framework.common.app.search.hint

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import image.ImageOptions
import app.model2.Book

class SearchRecommendAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_search_recommend) {
    override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(R.id.title, item.title)
            .setText(R.id.category, item.category)
        Glide.with(mContext)
                .load(item.cover?.url ?: "")
                .error(2131231088)
                .placeholder(2131231458)
                .apply(ImageOptions.defaultOptions())
                .into(helper.getView<ImageView>(R.id.cover))

        val tag = item.tag
        helper.setText(R.id.book_tag, tag)
            .setGone(R.id.book_tag, tag.isNotEmpty())

        val score = item.score
        // A score of 0 or below makes the view invisible but keeps its space; the text is still
        // set, rounded to one decimal, e.g. 4.56 shows as 4.6.
        helper.setVisible(R.id.book_score, score > 0)
        helper.setText(R.id.book_score, "%.1f".format(score))
    }
}
