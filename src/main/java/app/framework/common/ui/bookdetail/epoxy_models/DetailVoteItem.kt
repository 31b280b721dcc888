/*
 * Holds the listeners and the BookExtension for the vote-ticket view. Every read of binding
 * inflates book_detail_item_vote_ticket again and adds another child, so each access produces a
 * new binding.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.LayoutInflater
import android.content.Context
import android.widget.FrameLayout
import bc.BookExtension
import com.tibok.app.R
import databinding.BookDetailItemVoteTicketBinding

class DetailVoteItem protected constructor(context: Context) : FrameLayout(context) {
    private val binding: BookDetailItemVoteTicketBinding
        get() {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.book_detail_item_vote_ticket, this, false)
            addView(view)
            return BookDetailItemVoteTicketBinding.bind(view)
        }
    var listenerVoteTicket: (() -> Unit)? = null
    var listenerLookVote: (() -> Unit)? = null
    lateinit var bookExtension: BookExtension
}
