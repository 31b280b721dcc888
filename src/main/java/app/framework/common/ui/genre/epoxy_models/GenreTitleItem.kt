/*
 * An Epoxy model that sets b's text to the group's title. group must be assigned before binding.
 */
package app.framework.common.ui.genre.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import databinding.ItemGenreTitleBinding
import model.GenreGroup

abstract class GenreTitleItem : ViewBindingEpoxyModelWithHolder<ItemGenreTitleBinding>() {
    lateinit var group: GenreGroup

    override fun ItemGenreTitleBinding.bind() {
        b.text = group.title
    }
}
