package app.framework.common.app.home.epoxy_models

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import app.model2.TopTag

class TopTagsDiffCallback(oldDatas: List<*>) : BaseQuickDiffCallback<Any>(oldDatas) {

    /**
     * Identity needs both name and title to match, so a changed title counts as a different item
     * rather than a content change. Both casts throw on items that are not TopTag.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as TopTag).name == (newItem as TopTag).name && (oldItem as TopTag).title == (newItem as TopTag).title
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as TopTag).name == (newItem as TopTag).name && (oldItem as TopTag).title == (newItem as TopTag).title
    }
}
