package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder

import r1.EndBookTitleBinding

/**
 * This model declares no attributes, so every instance renders identically.
 */
abstract class EndBookTitleItem : ViewBindingEpoxyModelWithHolder<EndBookTitleBinding>() {
    // Static layout; there is nothing to bind.
    override fun EndBookTitleBinding.bind() {
    }
}
