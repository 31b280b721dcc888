package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.BookDetailItemMessageBinding

/** A notice of the book page; the retry button shows only when it has an action. */
@EpoxyModelClass(layout = R.layout.book_detail_item_message)
abstract class DetailMessageItem : ViewBindingEpoxyModelWithHolder<BookDetailItemMessageBinding>() {
    /** The row takes the grid's whole width. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    /** The notice's words, or else the string [messageRes]. */
    @EpoxyAttribute
    var message: String? = null

    @EpoxyAttribute
    var messageRes: Int = 0

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onRetry: View.OnClickListener? = null

    override fun BookDetailItemMessageBinding.bind() {
        this.message.text = this@DetailMessageItem.message ?: root.context.getString(messageRes)
        retry.visibility = if (onRetry == null) View.GONE else View.VISIBLE
        retry.setOnClickListener(onRetry)
    }
}
