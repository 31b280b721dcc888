package app.framework.common.ui.reader.end.epoxy_model

import android.view.View
import android.view.ViewGroup
import app.model2.Book
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import model.LastPageBookInfo

/**
 * The first row of a book's last page: whether the book is finished or goes on, and the button that
 * follows its author, drawn by EndBookStatusItem.
 */
@EpoxyModelClass
abstract class EndBookLastPageItem : EpoxyModel<EndBookStatusItem>() {
    @EpoxyAttribute
    lateinit var lastPageBookInfo: LastPageBookInfo

    @EpoxyAttribute
    lateinit var book: Book

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onClick: () -> Unit

    // The row builds its own view (buildView), so it names no layout.
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = EndBookStatusItem(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: EndBookStatusItem) {
        view.lastPageBookInfo = lastPageBookInfo
        view.book = book
        view.listener = onClick
        view.updateStatus()
    }
}
