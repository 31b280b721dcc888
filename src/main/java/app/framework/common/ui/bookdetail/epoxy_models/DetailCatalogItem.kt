package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.BookDetailItemCatalogBinding

/** The catalog row: how many chapters, the latest one; a tap opens the catalog. */
@EpoxyModelClass(layout = R.layout.book_detail_item_catalog)
abstract class DetailCatalogItem : ViewBindingEpoxyModelWithHolder<BookDetailItemCatalogBinding>() {
    /** The row takes the grid's whole width. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    @EpoxyAttribute
    var chapterCount: Int = 0

    @EpoxyAttribute
    var lastChapterTitle: String = ""

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClick: View.OnClickListener? = null

    override fun BookDetailItemCatalogBinding.bind() {
        catalogInfo.text = root.context.getString(R.string.book_detail_catalog_info, chapterCount, lastChapterTitle)
        root.setOnClickListener(onClick)
    }
}
