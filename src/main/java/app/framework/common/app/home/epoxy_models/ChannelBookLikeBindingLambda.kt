/*
 * A no-argument function typed to yield a StoreItemScoreBinding for a ChannelBookLikeItem.
 * Invoking it inflates the channel book-like store item layout from the stored context, with no
 * parent and without attaching it.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.StoreItemScoreBinding

private class ChannelBookLikeBindingLambda(
    private val context: Context,
    private val item: ChannelBookLikeItem
) : () -> StoreItemScoreBinding {
    override fun invoke(): StoreItemScoreBinding {
        LayoutInflater.from(context).inflate(R.layout.channel_store_item_book_like, null, false)
        throw NullPointerException()
    }
}
