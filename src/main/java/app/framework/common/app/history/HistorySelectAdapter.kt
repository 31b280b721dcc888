/*
 * A list adapter for reading-history rows with multi-select. Selection is kept as book ids in
 * selectedIds and as positions in selectedPositions. Each change publishes the count on
 * selectedCountSubject and calls notifyDataSetChanged, as clearSelection does. convert binds the
 * name, read time, chapter and Glide cover. It takes the checkbox state from selectedIds and
 * passes isSelectMode to setGone for the checkbox.
 */
package app.framework.common.app.history

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import util.formatTime
import image.ImageOptions
import io.reactivex.subjects.BehaviorSubject
import app.model2.HistoryItem
import selection.SelectionSet

class HistorySelectAdapter : BaseQuickAdapter<HistoryItem, BaseViewHolder>(mutableListOf()) {

    val selectedIds = SelectionSet<Int>(0)
    val selectedPositions = SelectionSet<Int>(0)

    fun clearSelection() {
        // Both sets are cleared together so ids and positions stay in step.
        selectedIds.clear()
        selectedPositions.clear()
        // Publishes the new selected count
        selectedCountSubject.onNext(0)
        notifyDataSetChanged()
    }

    /** The number of selected books, published on every change. */
    val selectedCountSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    var isSelectMode: Boolean = false

    override fun convert(helper: BaseViewHolder, item: HistoryItem) {
        helper
            .setText(R.id.history_item_book_name, item.bookName)
            .setText(
                R.id.history_item_book_time,
                (item.readTime * 1000L).formatTime(mContext.getString(R.string.datetime_format_seconds))
            )
            .setChecked(R.id.history_item_book_checkbox, selectedIds.contains(item.bookId))
            .setGone(R.id.history_item_book_checkbox, isSelectMode)
            .setText(R.id.history_item_book_chapter, mContext.getString(R.string.read, item.chapterTitle))
        val imageView = helper.getView<ImageView>(R.id.history_item_book_cover)
        Glide.with(mContext)
            .load(item.cover)
            .apply(RequestOptions()
                .error(2131231458)
                .placeholder(2131231088)
            )
            .transition(ImageOptions.defaultTransition())
            .into(imageView)
    }

    /**
     * position counts header views, so it must be at least headerLayoutCount; with one header,
     * position 1 maps to mData[0].
     */
    override fun getItem(position: Int): HistoryItem = mData[position - headerLayoutCount]

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(parent, R.layout.item_history_list)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Every bound position goes through getItem to convert, so only item rows are expected
        // here.
        convert(holder, getItem(position))
    }

}
