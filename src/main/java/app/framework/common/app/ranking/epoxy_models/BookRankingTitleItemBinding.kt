/*
 * Serves as a zero-argument function returning RankingSelectBinding; invoke inflates
 * item_book_ranking_title without a parent, then throws NullPointerException.
 */
package app.framework.common.app.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.RankingSelectBinding

internal class BookRankingTitleItemBinding(
    private val context: Context,
    item: BookRankingTitleItem
) : () -> RankingSelectBinding {
    override fun invoke(): RankingSelectBinding {
        LayoutInflater.from(context)
            .inflate(R.layout.item_book_ranking_title, null, false)
        throw NullPointerException()
    }
}
