package app.framework.common.app.ranking.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.tibok.app.R
import image.ImageOptions
import listener.PurchaseVisibleListener
import app.model2.RankBookRaw
import app.ui.binding.RankingItemBookBinding

@SuppressLint("SetTextI18n")
class BookRankingItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Zero-based; the label shows rank + 1.
     */
    var rank: Int = 0
    lateinit var book: RankBookRaw

    private val viewPool = ArrayDeque<View>()

    var listener: ((RankBookRaw, Int) -> Unit)? = null
    var mFlItemClick: ((String) -> Unit)? = null
    var visibleChangeListener: PurchaseVisibleListener? = null


    /**
     * The first access inflates the layout and attaches it, so the view stays empty until bind()
     * runs.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.ranking_item_book, this, false)
        addView(view)
        RankingItemBookBinding.bind(view)
    }

    /**
     * book must be assigned first, or the lateinit read throws.
     */
    fun bind() {
        Glide.with(binding.bookImage)
            .load(book.cover?.url)
            .g(2131231088)
            .n(2131231458)
            .L(ImageOptions.defaultOptions())
            .into(binding.bookImage)

        binding.titleView.text = book.title
        // Uses the default locale, so the separator may be a comma; 8.46 shows as "8.5".
        binding.rankingItemBookScore.text = String.format("%.1f", book.score)
        binding.rankingItemBookScore.visibility = if (book.score > 0.0) View.VISIBLE else View.GONE

        binding.rankNumber.text = "${rank + 1}"
        // Rank 99 and above shows three digits ("100"), so the text shrinks to fit the badge.
        binding.rankNumber.setTextSize(
            (if (rank > 98) 10 else 14).toFloat()
        )
        binding.tvTotalPv.text = "${book.totalPv}"
        // totalPv is compared as text, and INVISIBLE keeps its slot in the layout.
        binding.tvTotalPv.visibility = if (book.totalPv == "0") View.INVISIBLE else View.VISIBLE



        when (rank) {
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
            binding.rankingItemBookFl.visibility = View.GONE
        } else {
            binding.rankingItemBookFl.visibility = View.VISIBLE
            // Keep the current tag views so they can be reused below
            viewPool.addAll(binding.rankingItemBookFl.children)
            binding.rankingItemBookFl.removeAllViews()
            book.tags.split(",").forEachIndexed { index, value ->

                if (value.isNullOrBlank() || binding.tagLayoutChildCount() > 2) {
                    return@forEachIndexed
                }

                val view = viewPool.j() as TextView?
                    ?: LayoutInflater.from(context)
                        .inflate(
                            R.layout.ranking_item_book_tab_new,
                            binding.rankingItemBookFl,
                            false
                        ) as TextView

                view.text = d_2.j(value)
                // The click passes the raw tag value, not the converted text.
                view.setOnClickListener { mFlItemClick?.invoke(value) }
                binding.rankingItemBookFl.addView(view)

            }
        }

        setOnClickListener { listener?.invoke(book, rank) }
    }

    private fun RankingItemBookBinding.tagLayoutChildCount() = rankingItemBookFl.childCount

    companion object {
        const val defaultViewType = 0
    }

}
