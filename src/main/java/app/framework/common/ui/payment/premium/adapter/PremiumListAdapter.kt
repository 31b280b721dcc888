package app.framework.common.ui.payment.premium.adapter

import model.PremiumItem

import provider.PremiumItemProvider
import provider.PremiumTagItemProvider

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

/**
 * Adapter for the premium item list; the view type depends on whether an item has a tag.
 */
class PremiumListAdapter : MultipleItemRvAdapter<Any, BaseViewHolder>(emptyList()) {

    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.apply {
            registerProvider(PremiumItemProvider())
            registerProvider(PremiumTagItemProvider())
        }
    }

    override fun getViewType(t: Any): Int {
        // Every item must be a PremiumItem; anything else in the list throws ClassCastException
        // here.
        val item = t as PremiumItem
        // Items with a non-empty tag get view type 2 and untagged items get 1.
        return if (item.tag.isNotEmpty()) 2 else 1
    }


}
