/*
 * Renders one book row in the home "more" list. A host sets book and sensorData, then calls
 * bindBook. bindBook fills the row views, rebuilds the category tags from a pool of reused views,
 * and wires clicks to the callback properties. Through those callbacks the host receives either a
 * tag name or the book with its sensor data.
 */
package app.framework.common.ui.home.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.framework.common.ui.bookdetail.epoxy_models.AvatarLoader
import app.framework.common.ui.home.SensorData
import bc.Book
import com.bumptech.glide.load.resource.bitmap.g_2
import com.tibok.app.R
import e8.ImageLoader
import r1.ItemHomeMoreBookBinding

class BookMoreListItem(context: Context) : FrameLayout(context, null, 0) {

    // UI
    private val binding by lazy {
        // Inflating with attach set to true adds the row layout to this FrameLayout the first time
        // binding is read, which happens inside bindBook.
        ItemHomeMoreBookBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // 当前展示的小说
    lateinit var book: Book

    // tag引用池子
    private val categoryViewPool = ArrayDeque<View>()
    lateinit var sensorData: SensorData

    // 点击监听
    var mFlItemClick: ((String) -> Unit)? = null
    var listener: ((book: Book, sensorData: SensorData) -> Unit)? = null
    var visibleChangeListener: ((visible: Boolean, book: Book, data: SensorData) -> Unit)? = null

    /**
     * book and sensorData must be assigned first, because reading either lateinit property before
     * that throws. Calling this again on the same view rebinds every field and listener.
     */
    fun bindBook() {
        binding.cover.let {
            AvatarLoader.load(
                ImageLoader.with(it),
                book.cover?.url ?: "",
                R.drawable.default_cover,
                R.drawable.place_holder_cover
            )
                .a0(g_2.c())
                .N(it)
        }

        binding.title.text = book.title
        binding.author.text = book.author.trim()
        binding.homeItemBookScore.text = "%.1f".format(book.score)
        // Score text is set even when hidden: a score of 0 or below hides it, while 4.5 shows as
        // "4.5".
        binding.homeItemBookScore.isVisible = book.score > DEFAULT_VALUE

        binding.bookAddText.text = book.addText
        binding.bookAddText.isVisible = book.addText.isNotEmpty()

        // Only status 2 gets the completion label and its background. Any other status clears the
        // text and makes the background transparent, so a reused row keeps no stale label.
        binding.rankTag.text =
            if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""

        binding.rankTag.setBackgroundResource(
            if (book.status == 2) {
                R.drawable.bg_btn_solid_4d000_6
            } else {
                android.R.color.transparent
            }
        )

        // tag
        if (book.categories.isNotBlank()) {
            binding.homeItemBookCategory.isVisible = true
            // For example, "Fantasy,,Romance" splits into three entries, and the blank middle one
            // is skipped below.
            val tagList: List<String> = book.categories.split(",")
            binding.homeItemBookCategory.apply {
                // Old tag views go back into the pool before the container is cleared, so repeated
                // binds reuse TextViews instead of inflating new ones.
                categoryViewPool.addAll(children)
                removeAllViews()
                tagList.forEach { tagName ->
                    if (tagName.isNotBlank() && childCount <= 3) {
                        // The check childCount <= 3 lets a tag be added while 0 to 3 are present,
                        // so at most four tags show. A pooled view is reused when available;
                        // otherwise one is inflated without attaching.
                        val tagView =
                            (categoryViewPool.removeLastOrNull() as TextView?) ?: (LayoutInflater.from(
                                this@BookMoreListItem.context
                            ).inflate(
                                R.layout.ranking_item_book_tab,
                                this,
                                false
                            ) as TextView)

                        tagView.text = tagName
                        // Each tag passes its own name to mFlItemClick.
                        tagView.setOnClickListener { mFlItemClick?.invoke(tagName) }
                        addView(tagView)
                    }
                }
            }
        } else {
            // With no categories the container is hidden, but its previous children are left in
            // place.
            binding.homeItemBookCategory.isVisible = false
        }

        binding.clickArea.setOnClickListener {
            listener?.invoke(book, sensorData)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
