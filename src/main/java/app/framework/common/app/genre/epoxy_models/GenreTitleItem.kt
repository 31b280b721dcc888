/*
 * Epoxy model whose holder binding comes from ViewBindingEpoxyModelWithHolder. bind runs as an
 * extension on ItemTitleItem and shows the group's name as a section title.
 */
package app.framework.common.app.genre.epoxy_models

import android.annotation.SuppressLint
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ItemTitleItem
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import app.model2.GenreGroup

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.item_genre_title)
abstract class GenreTitleItem : ViewBindingEpoxyModelWithHolder<ItemTitleItem>() {

    /**
     * Must be set before binding, since reading it unset throws.
     */
    @EpoxyAttribute
    lateinit var group: GenreGroup

    override fun ItemTitleItem.bind() {
        itemTitle.text = group.name
    }
}
