/*
 * Binds each offered book to its cover and name. The cover URL falls back from cover.url to
 * coverUrl, and Glide shows one drawable while loading and another on failure.
 */
package app.framework.common.ui.download.manage

import android.widget.ImageView
import app.model2.Book
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

/** The books offered under an empty download list: cover and name. */
class DownloadListEmptyRecommendAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_download_empty_recommend, mutableListOf()) {
    override fun convert(helper: BaseViewHolder, item: Book) {
        Glide.with(mContext).load(item.cover?.url ?: item.coverUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .into(helper.getView<ImageView>(R.id.recommend_book_cover))
        helper.setText(R.id.recommend_book_name, item.name)
    }
}
