/*
 * Turns a click at an adapter position into a call to the HomeGenresItem's clickListener with the
 * category at that same index of recommend.categoryNew.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class HomeGenresClickListener(genresItemView: HomeGenresItem) : OnItemClickListener() {
    val genresItem: HomeGenresItem = genresItemView
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The listener is read at click time, so one assigned later still applies; a null listener
        // makes the click do nothing.
        val listener = this.genresItem.clickListener
        if (listener != null) {
            listener(this.genresItem.recommend.categoryNew[position])
        }
    }
}
