/*
 * Draws one recommended book as an Epoxy model view: title, book name, cover, and an
 * add-to-library button that is disabled once inLib is true. Epoxy sets the props and callbacks,
 * then calls bind. Clicks on the button or on the whole row go to the same listener along with the
 * view that was clicked, and visibility changes are sent with sensorData to two separate
 * listeners.
 */
package app.framework.common.app.library.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tibok.app.R
import app.ui.binding.ItemUserActionDialogBookBinding
import app.model2.Book
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import image.ImageOptions

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DialogSixItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Inflated without attaching, then added by hand exactly once, on first access; bind is the
     * first reader, so the view stays empty until the props are set.
     */
    private val binding: ItemUserActionDialogBookBinding by lazy {
        ItemUserActionDialogBookBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.item_user_action_dialog_book, this, false)
                .also { addView(it) }
        )
    }

    @set:CallbackProp
    var listener: ((View, Book, ItemSensorData) -> Unit)? = null
    @set:CallbackProp
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    @set:CallbackProp
    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    /**
     * Non-null props that Epoxy must set before bind runs; bind and the visibility callback both
     * read them.
     */
    @set:ModelProp
    lateinit var book: Book
    @set:ModelProp
    lateinit var sensorData: ItemSensorData
    @set:ModelProp
    var inLib = false
    @set:ModelProp
    var title = ""

    /** 3 and 4 report full visibility false and true; 5 and 6 report visibility true and false. */
    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
        when (state) {
            VisibilityState.UNFOCUSED_VISIBLE -> fullVisibleChangeListener?.invoke(false, sensorData)
            VisibilityState.FULL_IMPRESSION_VISIBLE -> fullVisibleChangeListener?.invoke(true, sensorData)
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
        }
    }

    @AfterPropsSet
    fun bind() {
        binding.title.text = title
        binding.bookName.text = book.name
        binding.addLibraryButton.text =
            context.getString(if (inLib) R.string.reader_setting_added else R.string.reader_setting_add_library)
        // A book already in the library cannot be added again from this row.
        binding.addLibraryButton.isEnabled = !inLib

        binding.run {
            // Set again on every bind so the lambdas capture the current book and sensorData; the
            // receiver tells the button from the row by the view's id.
            addLibraryButton.setOnClickListener {
                listener?.invoke(it, book, sensorData)
            }
            root.setOnClickListener {
                listener?.invoke(it, book, sensorData)
            }
        }

        // Loads the cover into the ImageView, with resource ids for the placeholder and error
        // images.
        Glide.with(binding.bookCover)
            .load(book.cover?.url ?: "")
            .apply(RequestOptions().placeholder(2131231458).error(2131231088))
            .transition(ImageOptions.transitionOptions())
            .into(binding.bookCover)
    }
}
