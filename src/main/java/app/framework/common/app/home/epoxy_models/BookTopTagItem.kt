package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.BookRankItemBinding
import group.deny.app.util.AppUtils
import image.ImageOptions
import app.model2.StoreRecommend
import search.SearchBook

class BookTopTagItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var book: SearchBook

    lateinit var recommend: StoreRecommend

    lateinit var sensorData: ItemSensorData

    // Receives only the visibility flag, unlike the book list items.
    var visibleChangeListener: ((pos: Boolean) -> Unit)? = null

    var listener: ((book: SearchBook, recommend: StoreRecommend) -> Unit)? = null

    private val binding: BookRankItemBinding by lazy {
        BookRankItemBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.home_ranking_item_book, this, false).also {
                    this.addView(it)
                },
        )
    }

    // book must be set before this call; recommend must be set before a click.
    fun bindData() {
        // A null cover URL is passed on as null, not as an empty string.
        Glide.with(binding.itemBookImage).load(book.cover?.url)
            .error(R.drawable.error_cover)
            .placeholder(R.drawable.placeholder_cover)
            .apply(ImageOptions.centerCropTransform()).into(binding.itemBookImage)

        binding.itemBookTitle.text = book.title
        binding.subClass.text = book.subClass
        // The rank badge is always hidden in this tag list.
        binding.itemBookRank.isVisible = false
        binding.tvTotalPv.text = book.totalPvText
        binding.tvTotalPv.isVisible = book.totalPv > 10000

        // The cast requires the cover's layout params to be ConstraintLayout.LayoutParams, or it
        // throws. Reassigning them makes the zeroed start margin take effect.
        val params = binding.itemBookImage.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = AppUtils.dipToPxFloat(0).toInt()
        binding.itemBookImage.layoutParams = params

        setOnClickListener {
            listener?.invoke(book, recommend)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
