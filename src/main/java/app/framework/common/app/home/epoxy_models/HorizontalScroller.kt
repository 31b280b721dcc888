/*
 * Declares an abstract nested-scroll host for horizontal book rows, with a quick adapter that
 * fills each ranking_book_item cell from a Book.
 */
package app.framework.common.app.home.epoxy_models

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import app.model2.Book
import elritix.io.component.widget.NestedScrollableHost
import w3.ImageOptions

abstract class HorizontalScroller protected constructor() : NestedScrollableHost(null, null) {

    private val itemTouchListener by lazy {
        HorizontalScrollerItemTouchListener()
    }

    class Adapter protected constructor() :
        BaseQuickAdapter<Book, BaseViewHolder>(R.layout.ranking_book_item) {

        /**
         * The cover comes from cover?.url through Glide. The placeholder shows while it loads, and
         * the error drawable shows if the load fails.
         */
        override fun convert(helper: BaseViewHolder, item: Book) {
            item.run {
                helper.getView<ImageView>(R.id.item_ranking_book_cover).also {
                    Glide.with(it).load(cover?.url)
                        .placeholder(R.drawable.ic_rank_top)
                        .error(R.drawable.bg_category_placeholder)
                        .L(ImageOptions.create())
                        .into(it)
                }

                // The add-on badge shows only when tip has non-whitespace text, so "" or "  "
                // hides it. The text is set in every case.
                helper.setText(R.id.item_ranking_book_title, title)
                    .setVisible(R.id.add_on_icon, !tip.isBlank())
                    .setText(R.id.add_on_icon, tip)
            }
        }
    }
}
