package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.BookDetailItemFansBinding

/** The fans row: the book's ticket figures when known, and the ways to its fans' ranking and gift wall. */
@EpoxyModelClass(layout = R.layout.book_detail_item_fans)
abstract class DetailFansItem : ViewBindingEpoxyModelWithHolder<BookDetailItemFansBinding>() {
    /** The row takes the grid's whole width. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    @EpoxyAttribute
    var extension: String? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onTopFans: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onGiftWall: View.OnClickListener? = null

    override fun BookDetailItemFansBinding.bind() {
        fansTickets.text = extension
        fansTickets.visibility = if (extension.isNullOrEmpty()) View.GONE else View.VISIBLE
        topFans.setOnClickListener(onTopFans)
        giftWall.setOnClickListener(onGiftWall)
    }
}
