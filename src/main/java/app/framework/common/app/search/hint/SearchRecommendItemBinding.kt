/*
 * Holds a context and, when invoked as a BookItemBinding factory, inflates the recommendation item
 * layout and then throws NullPointerException instead of returning a binding.
 */
package app.framework.common.app.search.hint

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.BookItemBinding

class SearchRecommendItemBinding(context: Context, item: SearchRecommendItem) : () -> BookItemBinding {
    val context: Context = context

    override fun invoke(): BookItemBinding {
        LayoutInflater.from(this.context).inflate(R.layout.item_search_recommend, null, false)
        // The inflated view is never bound, so this always fails.
        throw NullPointerException()
    }
}
