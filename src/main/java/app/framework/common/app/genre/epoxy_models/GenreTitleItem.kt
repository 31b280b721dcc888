package app.framework.common.app.genre.epoxy_models

import android.annotation.SuppressLint
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ItemTitleItem
import app.model2.GenreGroup

@SuppressLint("NonConstantResourceId")
abstract class GenreTitleItem : ViewBindingEpoxyModelWithHolder<ItemTitleItem>() {

    /**
     * group must be set before the holder is bound; reading it unset throws.
     */
    lateinit var group: GenreGroup

    override fun ItemTitleItem.bind() {
        itemTitle.text = group.name
    }
}
