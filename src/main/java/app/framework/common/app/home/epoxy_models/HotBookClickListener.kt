/*
 * On click, sends the view, position and book to the adapter's banner listener, read at click
 * time, and then records the click for analytics.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.model2.Book

class HotBookClickListener(
    private val adapter: HotBooksAdapter,
    private val holder: BookCoverViewHolder,
    private val position: Int,
    private val data : Book
) : View.OnClickListener {
    override fun onClick(v: View) {
        // position is the unwrapped adapter position, while data is already the wrapped book.
        adapter.itemClickListener?.onBannerClick(holder.itemView, position, data)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
