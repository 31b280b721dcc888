/*
 * A book row for the recommend dialog that inflates its layout into itself. The caller sets book,
 * recommend, sensorData, title and inLib, then calls bindViews. The lateinit fields throw if
 * bindViews runs before they are set. Clicks on the add button and on the whole row both go to the
 * same listener, along with the clicked view.
 */
package app.framework.common.ui.library.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.home.SensorData
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tibok.app.R
import databinding.ItemUserActionDialogBookBinding
import glide.GlideApp
import model.Book
import model.RecommendBooks

/**
 * Book item shown in the recommend dialog.
 */
class DialogSixItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: ((View, Book, RecommendBooks, SensorData) -> Unit)? = null
    var visibleChangeListener: ((Boolean, SensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((Boolean, String, String) -> Unit)? = null

    lateinit var book: Book
    lateinit var recommend: RecommendBooks
    var inLib = false
    lateinit var sensorData: SensorData
    var title: String = ""

    /**
     * Built on first access: inflating with attachToRoot true adds the layout as this frame's
     * child.
     */
    private val binding by lazy {
        ItemUserActionDialogBookBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    fun bindViews() {
        binding.recommendTitle.text = this.title
        binding.bookName.text = book.name
        // When the book is already in the library, the button shows the "added" text and is
        // disabled, so it cannot trigger the listener.
        binding.bookAddLibrary.text =
            context.getString(if (inLib) R.string.reader_setting_added else R.string.reader_setting_add_library)
        binding.bookAddLibrary.isEnabled = !inLib
        binding.bookAddLibrary.setOnClickListener {
            // The listener gets the clicked view, so it can tell the add button apart from a click
            // on the row.
            listener?.invoke(it, book, recommend, sensorData)
        }
        binding.bookItem.setOnClickListener {
            listener?.invoke(it, book, recommend, sensorData)
        }

        GlideApp.with(binding.bookCover)
            .load(book.cover?.url ?: "")
            .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transform(CircleCrop())
            .into(binding.bookCover)
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
