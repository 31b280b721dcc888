package app.framework.common.ui.bookdetail.epoxy_models

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.BookDetailItemTitleBinding

/** The title of a section of the book page. */
@EpoxyModelClass(layout = R.layout.book_detail_item_title)
abstract class DetailTitleItem : ViewBindingEpoxyModelWithHolder<BookDetailItemTitleBinding>() {
    /** The row takes the grid's whole width. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    /** The title's words, or else the string [titleRes]. */
    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var titleRes: Int = 0

    override fun BookDetailItemTitleBinding.bind() {
        this.title.text = this@DetailTitleItem.title ?: root.context.getString(titleRes)
    }
}
