/*
 * Holds a ranking row's book, its TopRanking and two callbacks, and inflates its layout lazily
 * through BookRankingItemBinding on first access of binding. book and topRanking are lateinit and
 * must be set before being read.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import model.TopFanItem
import model.TopRanking

class BookRankingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var book: TopFanItem

    lateinit var topRanking: TopRanking

    var listener: ((bookId: TopFanItem, topRanking: TopRanking) -> Unit)? = null

    var visibleChangeListener: ((visible: Boolean, bookId: TopFanItem, topRanking: TopRanking) -> Unit)? =
        null

    private val binding by lazy(BookRankingItemBinding(context, this))
}
