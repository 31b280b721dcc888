/*
 * Draws one book row of a ranking as an Epoxy model view. Epoxy sets position, book and the
 * callbacks, then calls bind once all props are set. bind fills the lazily inflated layout with
 * the cover, title, score, rank badge, page-view count and up to three tags. Tag views removed on
 * one bind wait in viewPool so the next bind can reuse them. Visibility callbacks report the row
 * being shown or hidden to visibleChangeListener along with its book and position.
 */
package app.framework.common.app.ranking.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.bumptech.glide.formatTag
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import com.tibok.app.R
import image.ImageOptions
import listener.PurchaseVisibleListener
import app.model2.RankBookRaw
import app.ui.binding.RankingItemBookBinding

@SuppressLint("SetTextI18n")
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class BookRankingItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Zero-based rank; the label shows position + 1.
     */
    @set:ModelProp
    var position: Int = 0
    @set:ModelProp
    lateinit var book: RankBookRaw

    /**
     * Holds tag TextViews detached by an earlier bind; pulled from the front before any new view
     * is inflated.
     */
    private val viewPool = ArrayDeque<View>()

    /** A tap on the row: the book and its position. */
    @set:CallbackProp
    var clickListener: ((RankBookRaw, Int) -> Unit)? = null
    /** A tap on a tag: the tag's raw value. */
    @set:CallbackProp
    var itemClickListener: ((String) -> Unit)? = null
    @set:CallbackProp
    var visibleChangeListener: PurchaseVisibleListener? = null

    /** The row counts as shown from a partial impression on, and as hidden once it is gone again. */
    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
        when (state) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(book, true, position)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(book, false, position)
        }
    }


    /**
     * The layout is inflated and attached on first access, which is the first bind; later binds
     * reuse the same views.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.ranking_item_book, this, false)
        addView(view)
        RankingItemBookBinding.bind(view)
    }

    @AfterPropsSet
    fun bind() {
        Glide.with(binding.bookImage)
            .load(book.cover?.url)
            .placeholder(2131231088)
            .error(2131231458)
            .apply(ImageOptions.defaultOptions())
            .into(binding.bookImage)

        binding.titleView.text = book.title
        // The score gets one decimal, e.g. 8.0 becomes "8.0", and is hidden when zero or negative.
        binding.scoreView.text = String.format("%.1f", book.score)
        binding.scoreView.visibility = if (book.score > 0.0) View.VISIBLE else View.GONE

        binding.rankNumber.text = "${position + 1}"
        // Above 98 the label has three digits (position 99 shows "100"), so the text shrinks from
        // 14 to 10.
        binding.rankNumber.setTextSize(
            (if (position > 98) 10 else 14).toFloat()
        )
        binding.pvTotal.text = "${book.totalPv}"
        // totalPv is a string compared to "0"; INVISIBLE keeps its space so the row layout does
        // not shift.
        binding.pvTotal.visibility = if (book.totalPv == "0") View.INVISIBLE else View.VISIBLE



        // Ranks 1–3 each get their own badge background, and every later rank shares one.
        when (position) {
            0 -> {
                binding.rankNumber.setBackgroundResource(R.drawable.ic_item_ranking_book_1_new)
            }
            1 -> {
                binding.rankNumber.setBackgroundResource(R.drawable.ic_item_ranking_book_2_new)
            }
            2 -> {
                binding.rankNumber.setBackgroundResource(R.drawable.ic_item_ranking_book_3_new)
            }
            else -> {
                binding.rankNumber.setBackgroundResource(R.drawable.ic_item_ranking_book_other)
            }
        }

        if (book.tags.isNullOrBlank()) {
            binding.tagLayout.visibility = View.GONE
        } else {
            binding.tagLayout.visibility = View.VISIBLE
            // Keep the current tag views so they can be reused below
            viewPool.addAll(binding.tagLayout.children)
            binding.tagLayout.removeAllViews()
            // Blank pieces are skipped. The count check runs before each add, so at most three
            // tags are shown: "a,,b,c,d" shows a, b, c. Unused pooled views stay in viewPool.
            book.tags.split(",").forEachIndexed { index, value ->

                if (value.isNullOrBlank() || binding.tagLayoutChildCount() > 2) {
                    return@forEachIndexed
                }

                // Pooled views came from this same tag layout, so the cast holds; inflate only
                // when the pool is empty.
                val view = viewPool.removeFirstOrNull() as TextView?
                    ?: LayoutInflater.from(context)
                        .inflate(
                            R.layout.ranking_item_book_tab_new,
                            binding.tagLayout,
                            false
                        ) as TextView

                view.text = formatTag(value)
                view.setOnClickListener { itemClickListener?.invoke(value) }
                binding.tagLayout.addView(view)

            }
        }

        // The listener is set again on each bind so the click reports the current book and
        // position, not those of an earlier bind.
        setOnClickListener { clickListener?.invoke(book, position) }
    }

    private fun RankingItemBookBinding.tagLayoutChildCount() = tagLayout.childCount

    companion object {
        const val defaultViewType = 0
    }

}
