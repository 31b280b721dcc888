/*
 * Renders the footer row of name-search results, showing bookName and handing that same text to
 * clickCallback on click.
 */
package app.framework.common.app.search

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.SearchMoreBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

@EpoxyModelClass(layout = R.layout.search_item_book_by_name_footer)
abstract class SearchBookFooterItem :
    ViewBindingEpoxyModelWithHolder<SearchMoreBinding>() {
  /**
   * DoNotHash stops a fresh lambda from being treated as a model change.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var clickCallback: ((String) -> Unit)
  @EpoxyAttribute
  lateinit var bookName: String
  override fun SearchMoreBinding.bind() {
    searchMoreText.text = bookName
    root.setOnClickListener {
        clickCallback.invoke(bookName)
      }
    }
}
