/*
 * Fills each empty-search recommendation row with the book's title, a Glide-loaded cover and a tag
 * view.
 */
package app.framework.common.app.search.result

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import app.model2.Book
import image.ImageOptions

class SearchEmptyRecommendAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_empty_search_recommend) {

    public override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(R.id.title, item.title)
        val cover = item.cover
        // A missing cover gives an empty URL, and Glide then shows the error drawable.
        val url = cover?.url.orEmpty()
        Glide.with(mContext)
            .load(url)
            .error(2131231088)
            .placeholder(2131231458)
            .apply(ImageOptions.defaultOptions())
            .into(helper.getView<ImageView>(R.id.cover))
        val tag = item.tag
        // The tag view is visible only for a non-empty tag and otherwise gone, taking no space.
        helper.setText(R.id.book_tag, tag).setGone(R.id.book_tag, tag.isNotEmpty())
    }
}
