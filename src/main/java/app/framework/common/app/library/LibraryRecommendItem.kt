/*
 * Shows one recommended book as a card. The caller sets book and sensorData, then calls bindBook.
 * bindBook fills the title, description, category and cover, and wires a click that passes both
 * values to listener.
 */
package app.framework.common.app.library

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.ItemLibraryRecommendBinding
import image.ImageOptions
import app.model2.Book

class LibraryRecommendItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Must be set before bindBook. The click handler reads it again when a click happens, so a
     * later assignment changes what is passed.
     */
    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    var listener: ((Book, ItemSensorData) -> Unit)? = null

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null


    /**
     * Inflated on first access and attached to this layout as its child.
     */
    private val binding by lazy {
        ItemLibraryRecommendBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindBook() {
        binding.title.text = book.title
        binding.desc.text = book.desc
        binding.category.text = book.category
        Glide.with(binding.cover)
            .load(book.cover?.url.orEmpty())
            .apply(
                RequestOptions()
                    .error(2131231458)
                    .placeholder(2131231088)
            )
            .apply(ImageOptions.defaults())
            .into(binding.cover)

        setOnClickListener {
            listener?.invoke(book, sensorData)
        }
    }

}
