/*
 * Epoxy model for the "like" title row. The layout comes from the annotation, and bind writes the
 * title attribute into titleName, so title must be set before binding.
 */
package app.framework.common.app.home.epoxy_models

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.StoreItemTitleBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

@EpoxyModelClass(layout = R.layout.item_home_recommend_title_like)
abstract class TitleLikeItem : ViewBindingEpoxyModelWithHolder<StoreItemTitleBinding>() {
    @EpoxyAttribute
    lateinit var title: String

    override fun StoreItemTitleBinding.bind() {
        titleName.text = title
    }
}
