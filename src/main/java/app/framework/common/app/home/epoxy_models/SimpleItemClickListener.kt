/*
 * Subclass of the quick-adapter item click listener whose simple-click handler throws
 * NullPointerException on every call, for any adapter, view or position.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SimpleItemClickListener : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        throw NullPointerException()
    }
}
