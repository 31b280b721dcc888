/*
 * Inflates item_ranking_book without attaching it, adds it to the given BookRankingItem and
 * returns its binding; as the lazy initializer it runs at most once for each item.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import databinding.ItemRankingBookBinding

internal class BookRankingItemBinding(
    private val context: Context,
    private val item: BookRankingItem,
) : Function0<ItemRankingBookBinding> {
    override fun invoke(): ItemRankingBookBinding {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_ranking_book, item, false)
        item.addView(view)
        return ItemRankingBookBinding.bind(view)
    }
}
