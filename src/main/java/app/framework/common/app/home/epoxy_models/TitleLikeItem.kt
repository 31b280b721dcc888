package app.framework.common.app.home.epoxy_models

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import viewbinding.StoreItemTitleBinding

/**
 * This Epoxy model shows only a title, which must be set before bind.
 */
abstract class TitleLikeItem : ViewBindingEpoxyModelWithHolder<StoreItemTitleBinding>() {
    @EpoxyAttribute
    lateinit var title: String

    override fun StoreItemTitleBinding.bind() {
        titleName.text = title
    }
}
