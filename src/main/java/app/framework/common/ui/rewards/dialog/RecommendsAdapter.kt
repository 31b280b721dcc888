/*
 * Binds recommended books in the check-in success dialog and reports each item's show, tagged with
 * the recommend block's id.
 */
package app.framework.common.ui.rewards.dialog

import android.widget.ImageView
import app.framework.common.ui.home.SensorData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import imageutil.ImageLoader
import app.model2.Book
import model.HomeBlock

class RecommendsAdapter(
    private val dialog: CheckInSuccessDialog,
    private val recommends: HomeBlock,
    list: List<Book>?
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_dialog_recommend_book, list) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items arrive untyped; each must be a Book or the cast throws ClassCastException.
        val book = item as Book
        helper.setText(R.id.book_item_name, book.name)
        ImageLoader.with(helper.itemView)
            .load(book.cover?.url ?: "")
            .placeholder(R.drawable.placeholder_gray)
            .error(R.drawable.default_cover)
            .into(helper.getView<ImageView>(R.id.book_item_cover))
        // Tag and score visibility follow whether the tag is non-empty and the score positive; the
        // score prints with one decimal in the default locale, so 8.46 shows as 8.5.
        helper.setText(R.id.book_tag, book.tag).setGone(R.id.book_tag, book.tag.isNotEmpty())
            .setGone(R.id.book_score, book.score > 0)
            .setText(R.id.book_score, String.format("%.1f", book.score))
            .setText(R.id.book_item_book_category, book.category)

        // Runs on each bind, so a row rebound after scrolling is reported again.
        dialog.saViewModel.reportItemShow(
            true, "checkin_popup ", SensorData(
                resourceId = book.id.toString(),
                position = helper.bindingAdapterPosition,
                versionNo = helper.bindingAdapterPosition,
                moduleId = recommends.id.toString()
            )
        )
    }
}
