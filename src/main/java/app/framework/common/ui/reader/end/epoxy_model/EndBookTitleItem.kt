/*
 * Epoxy model that shows the end_book_title layout unchanged, so every view keeps the values the
 * layout itself defines.
 */
package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import app.ui.binding.EndBookTitleBinding

@EpoxyModelClass(layout = R.layout.end_book_title)
abstract class EndBookTitleItem : ViewBindingEpoxyModelWithHolder<EndBookTitleBinding>() {
    // Static layout; there is nothing to bind.
    override fun EndBookTitleBinding.bind() {
    }
}
