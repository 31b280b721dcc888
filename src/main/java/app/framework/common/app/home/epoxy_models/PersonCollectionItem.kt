/*
 * Epoxy row of a personal collection, showing book cards inside one container. After the props are
 * set, bindBooks clears the container and picks a background by the parity of styleIndex. It pads
 * a list of one or two books to three with placeholder books, then builds one card per entry
 * through bindBookView. Real books get cover, text, a click handler and visibility reporting, and
 * the row itself reports full visibility last. recommend and books are lateinit and must be set
 * before binding.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.framework.common.ActionClickListener
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.tibok.app.R
import image.ImageOptions
import app.model2.Book
import app.model2.StoreRecommend
import app.ui.binding.LinearRootBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PersonCollectionItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_home_person_collection, this, false)
        addView(view)
        LinearRootBinding.bind(view)
    }

    @set:ModelProp
    lateinit var recommend: StoreRecommend

    // index from 0
    @set:ModelProp
    var styleIndex: Int = 0

    @set:ModelProp
    lateinit var books: List<Book>

    @set:ModelProp
    var rankOffset: Int = 0

    @set:ModelProp
    var rankSize: Int = 0

    @set:CallbackProp
    var listener: ((Pair<String, ItemSensorData>) -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((View, ItemSensorData) -> Unit)? = null

    @set:CallbackProp
    var fullVisibleChangeListener: ((View, ItemSensorData) -> Unit)? = null

    companion object {
        const val EMPTY_INDEX = 0

        @JvmStatic
        fun emptyBook() = Book(-1, bookType = 0)
    }

    /**
     * Each call inflates a new card and appends it to body, so cards appear in call order. The
     * caller must clear body first, or old cards stay.
     */
    fun bindBookView(index: Int, book: Book) {
        val bookView = LayoutInflater.from(context)
            .inflate(R.layout.store_item_book_personal_collection, binding.body, false)

        val headerCover = bookView.findViewById<ShapeableImageView>(R.id.store_item_book_cover)
        val desc = bookView.findViewById<TextView>(R.id.store_item_book_desc)
        val categoryName = bookView.findViewById<TextView>(R.id.store_item_book_category_name)
        val totalPv = bookView.findViewById<TextView>(R.id.tv_total_pv)
        val mark = bookView.findViewById<ImageView>(R.id.iv_mark)
        if (book.id > 0) {
            Glide.with(headerCover).load(book.cover?.url)
                .error(2131231458)
                .placeholder(2131231088).apply(ImageOptions.defaultOptions())
                .into(headerCover)
            totalPv.text = book.totalPvText
            // The view count is shown only above 10000, so a pv of 10000 hides it and 10001 shows
            // it.
            totalPv.isGone = book.pv <= 10000
            desc.text = book.desc
            categoryName.text = book.categoryName
            // Assumes three cards per row. For example, styleIndex 2 and index 1 give position 7,
            // and the reported rank is rankOffset + 7.
            val bookPosition = styleIndex * 3 + index
            val bookSensorData = ItemSensorData(
                book.id.toString(),
                bookPosition,
                rankOffset + bookPosition,
                rankSize,
                recommend.posId.toString()
            )
            bookView.setOnClickListener(ActionClickListener(this, 1, book, bookSensorData))
            mark.isVisible = true

            // Visibility is reported once per real book, at bind time, with the cover view as the
            // tracked view.
            visibleChangeListener?.invoke(headerCover, bookSensorData)
        } else {
            // Placeholder cards hide the mark and view count but keep the layout's default cover
            // and texts, and they get no click handler.
            mark.isGone = true
            totalPv.isGone = true
        }

        binding.body.addView(bookView)
    }

    @AfterPropsSet
    fun bindBooks() {
        binding.body.removeAllViews()

        // Even and odd styleIndex values use different backgrounds, so consecutive rows alternate.
        if (styleIndex % 2 == 0) {
            binding.body.background =
                ContextCompat.getDrawable(context, R.drawable.bg_person_collection_1)
        } else {
            binding.body.background =
                ContextCompat.getDrawable(context, R.drawable.bg_person_collection_2)
        }
        // A size of 2 gets one placeholder and a size of 1 gets two, so both give three cards. Any
        // other size other than 3 gets one placeholder, so an empty list shows a single blank
        // card.
        if (books.size == 3) {
            books.forEachIndexed { index, book ->
                bindBookView(index, book)
            }
        } else {
            val finalBooks = books.toMutableList()
            finalBooks.add(emptyBook())
            if (books.size == 1) {
                finalBooks.add(emptyBook())
            }
            finalBooks.forEachIndexed { index, book ->
                bindBookView(index, book)
            }
        }

        // The row-level data has an empty id, uses styleIndex as its position and rankOffset as
        // its rank, and is reported after all cards are added.
        val sensorData = ItemSensorData("", styleIndex, rankOffset, rankSize, recommend.posId.toString())
        fullVisibleChangeListener?.invoke(binding.root, sensorData)
    }

}
