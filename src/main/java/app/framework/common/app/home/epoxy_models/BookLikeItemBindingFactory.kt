/*
 * A function object typed to yield a StoreBookDetailBinding; invoking it inflates the
 * store_item_book_like layout from the stored context with no parent view, then throws
 * NullPointerException.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.StoreBookDetailBinding

internal class BookLikeItemBindingFactory(
    private val context: Context,
    item: BookLikeItem,
) : () -> StoreBookDetailBinding {

    override fun invoke(): StoreBookDetailBinding {
        // The layout is inflated, but no binding is ever returned.
        LayoutInflater.from(context).inflate(R.layout.store_item_book_like, null, false)
        throw NullPointerException()
    }

}
