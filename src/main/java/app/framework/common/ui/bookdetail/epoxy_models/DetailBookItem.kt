package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.framework.common.app.home.model_helpers.ViewBindingHolder
import app.framework.common.ui.home.SensorData
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.VisibilityState
import com.tibok.app.R
import databinding.BookDetailItemBookBinding
import glide.Delays

/**
 * A book cell of the book page (four to a row): cover and name. It tells when it comes into view
 * and when it is wholly in view, and when it leaves.
 */
@EpoxyModelClass(layout = R.layout.book_detail_item_book)
abstract class DetailBookItem : ViewBindingEpoxyModelWithHolder<BookDetailItemBookBinding>() {
    @EpoxyAttribute
    lateinit var name: String

    @EpoxyAttribute
    var coverUrl: String? = null

    @EpoxyAttribute
    lateinit var sensorData: SensorData

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClick: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onVisible: ((SensorData, Boolean) -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onFullVisible: ((SensorData, Boolean) -> Unit)? = null

    /** Four cells to a row of the grid. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = 1

    override fun BookDetailItemBookBinding.bind() {
        AvatarLoader.load(Delays.with(bookCover), coverUrl, R.drawable.default_cover, R.drawable.place_holder_cover).into(bookCover)
        bookName.text = name
        root.setOnClickListener(onClick)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, holder: ViewBindingHolder) {
        when (visibilityState) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> onVisible?.invoke(sensorData, true)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> onVisible?.invoke(sensorData, false)
            VisibilityState.FULL_IMPRESSION_VISIBLE -> onFullVisible?.invoke(sensorData, true)
            VisibilityState.INVISIBLE -> onFullVisible?.invoke(sensorData, false)
        }
    }
}
