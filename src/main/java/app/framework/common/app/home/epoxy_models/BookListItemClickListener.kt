/*
 * Passes a click on a book list entry to the item's optional click callback, along with its book,
 * posId, titleAction and sensorData, and then records the click for analytics.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookListItemClickListener(
    private val clickType : Int,
    private val item : BookListItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both branches run the same code, so the result does not depend on clickType.
        when (clickType) {
            0 -> {
                with(item) {
                    // If clickListener is null, nothing is invoked, but the click is still tracked
                    // on the next line.
                    clickListener?.invoke(book, posId, titleAction, sensorData)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
            else -> {
                with(item) {
                    clickListener?.invoke(book, posId, titleAction, sensorData)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }
}
