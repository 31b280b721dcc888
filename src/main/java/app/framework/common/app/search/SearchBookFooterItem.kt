package app.framework.common.app.search

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.SearchMoreBinding

/**
 * Footer row that offers a further search for the typed name.
 */
abstract class SearchBookFooterItem :
    ViewBindingEpoxyModelWithHolder<SearchMoreBinding>() {
  lateinit var clickCallback: ((String) -> Unit)
  lateinit var bookName: String
  override fun SearchMoreBinding.bind() {
    searchMoreText.text = bookName
    root.setOnClickListener {
        // The callback gets the same name that the row displays.
        clickCallback.invoke(bookName)
      }
    }
}
