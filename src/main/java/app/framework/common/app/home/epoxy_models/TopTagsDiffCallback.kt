package app.framework.common.app.home.epoxy_models

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import app.model2.TopTag

class TopTagsDiffCallback(oldDatas: List<TopTag>) : BaseQuickDiffCallback<TopTag>(oldDatas) {

    /**
     * Identity needs both name and title to match, so a changed title counts as a different item
     * rather than a content change.
     */
    override fun areItemsTheSame(oldItem: TopTag, newItem: TopTag): Boolean {
        return oldItem.name == newItem.name && oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: TopTag, newItem: TopTag): Boolean {
        return oldItem.name == newItem.name && oldItem.title == newItem.title
    }
}
