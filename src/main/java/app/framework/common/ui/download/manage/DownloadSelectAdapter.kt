package app.framework.common.ui.download.manage

import android.widget.CheckBox
import android.widget.ImageView
import app.framework.common.app.reader.ReaderActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import io.reactivex.subjects.BehaviorSubject

/**
 * The downloaded books. In edit mode each row has a box and a tap selects it (selectCount tells how
 * many are selected); otherwise a tap opens the book in the reader.
 */
class DownloadSelectAdapter : BaseQuickAdapter<DownloadBook, BaseViewHolder>(R.layout.item_download_manage, mutableListOf()) {

    /** A count that its subject tells to whoever listens (its latest value first). */
    class Counter {
        val subject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    }

    val selectCount = Counter()

    /** The ids of the selected books. */
    val selectedIds = linkedSetOf<Int>()

    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun setNewData(data: List<DownloadBook>?) {
        // Selected books that are no longer listed are no longer selected.
        selectedIds.retainAll(data.orEmpty().map { it.book.id }.toSet())
        super.setNewData(data)
        selectCount.subject.onNext(selectedIds.size)
    }

    fun clearSelected() {
        selectedIds.clear()
        notifyDataSetChanged()
        selectCount.subject.onNext(0)
    }

    fun selectAll() {
        selectedIds.addAll(data.map { it.book.id })
        notifyDataSetChanged()
        selectCount.subject.onNext(selectedIds.size)
    }

    override fun convert(helper: BaseViewHolder, item: DownloadBook) {
        val book = item.book
        Glide.with(mContext).load(book.cover?.url ?: book.coverUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .into(helper.getView<ImageView>(R.id.download_book_cover))
        helper.setText(R.id.download_book_name, book.name)
            .setText(
                R.id.download_book_chapters,
                mContext.getString(R.string.download_list_chapters, item.download.downloadedChapterNum)
            )
            .setGone(R.id.download_book_select, editMode)
        helper.getView<CheckBox>(R.id.download_book_select).isChecked = book.id in selectedIds
        helper.itemView.setOnClickListener {
            if (editMode) {
                if (!selectedIds.remove(book.id)) selectedIds.add(book.id)
                notifyItemChanged(helper.adapterPosition)
                selectCount.subject.onNext(selectedIds.size)
            } else {
                ReaderActivity.open(mContext, book.id, "download_list")
            }
        }
    }
}
