/*
 * Shows one ranked book: cover, name, intro, score, a rank badge and up to three tag chips.
 * Callers set book, rank and the callbacks, then call bind; binding inflates ranking_item_book on
 * first use. bind reuses tag TextViews across binds through recycledViews and makes a click on the
 * row report the book and its rank.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.framework.common.ui.bookdetail.epoxy_models.loadCover
import com.bumptech.glide.load.resource.bitmap.g_2
import com.tibok.app.R
import databinding.RankingItemBookBinding
import glide.Delays
import model.TopFanItem

class BookRankingNewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * If rank is never set, the row is shown as first place.
         */
        const val initialValue = 0
    }

    var rank: Int = initialValue

    lateinit var book: TopFanItem

    // Tag views are kept here and reused on the next bind.
    private val recycledViews = ArrayDeque<View>()

    var listener: ((bookId: TopFanItem, index: Int) -> Unit)? = null

    var mFlItemClick: ((id: String) -> Unit)? = null

    var visibleChangeListener: ((smartbookId: String, visible: Boolean, index: Int) -> Unit)? =
        null

    private val binding: RankingItemBookBinding by lazy {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ranking_item_book, this, false)
        addView(view)
        RankingItemBookBinding.bind(view)
    }

    fun bind() {
        Delays.with(binding.rankingItemBookCover)
            .loadCover(book.cover?.url, R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(g_2.c())
            .into(binding.rankingItemBookCover)
        binding.rankingItemBookName.text = book.name
        binding.rankingItemBookIntro.text = book.intro
        // One decimal place in the default locale, e.g. 8.66 becomes "8.7"; the score is hidden
        // when it is 0 or below.
        binding.rankingItemBookScore.text = String.format("%.1f", book.score)
        binding.rankingItemBookScore.isVisible = book.score > 0
        // rank is 0-based, so rank 0 shows "1".
        binding.rankingItemBookRank.text = (rank + 1).toString()
        // Only ranks 0 to 2 get their own badge drawables; every lower rank shares one background.
        when (rank) {
            0 -> binding.rankingItemBookRank.setBackgroundResource(R.drawable.ic_item_ranking_book_1)
            1 -> binding.rankingItemBookRank.setBackgroundResource(R.drawable.ic_item_ranking_book_2)
            2 -> binding.rankingItemBookRank.setBackgroundResource(R.drawable.ic_item_ranking_book_3)
            else -> binding.rankingItemBookRank.setBackgroundResource(R.drawable.bg_rank_solid_33020103_left4_right10)
        }
        if (book.tags.isNotBlank()) {
            binding.rankingItemBookFl.isVisible = true
            // Tags are comma-separated with no trimming; e.g. "a, ,b" gives "a", " " and "b", and
            // the blank piece is skipped below.
            val tabs = book.tags.split(",")
            with(binding.rankingItemBookFl) {
                // Current chips are queued before removal so the loop can take them back instead
                // of inflating new ones; chips left unused stay queued for later binds.
                recycledViews.addAll(children)
                removeAllViews()
                tabs.forEachIndexed { _, name ->
                    if (name.isNotBlank() && childCount <= 2) {
                        // Takes a queued chip first and inflates one only when the queue is empty;
                        // the cast relies on the queue holding only chip TextViews. The childCount
                        // check caps chips at three.
                        val view = recycledViews.removeFirstOrNull() as TextView?
                            ?: LayoutInflater.from(this@BookRankingNewItem.context).inflate(
                                R.layout.ranking_item_book_tab,
                                this,
                                false
                            ) as TextView
                        view.text = name
                        // A chip click reports that tag's name, not the book.
                        view.setOnClickListener {
                            mFlItemClick?.invoke(name)
                        }
                        addView(view)
                    }
                }
            }
        } else {
            binding.rankingItemBookFl.isVisible = false
        }
        // Set on every bind so a click reports the current book and rank; listener is read at
        // click time.
        setOnClickListener {
            listener?.invoke(
                book,
                rank,
            )
        }
    }
}
