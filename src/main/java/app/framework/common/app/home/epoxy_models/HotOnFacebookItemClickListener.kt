/*
 * Click handler for one book in a HotOnFacebookItem. It builds the same ItemSensorData from the
 * item's current book and position. It then hands the book id and that data to one of the item's
 * two callbacks, chosen by type, and reports the click to the Sensors auto-track helper.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import app.framework.common.app.home.ItemSensorData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HotOnFacebookItemClickListener(
    val type: Int,
    val item: HotOnFacebookItem
) :
    View.OnClickListener {


    override fun onClick(view: View) {

        when (type) {
            0 -> {
                val book = item.currentBook
                val bookPosition = item.currentPosition
                // indexInPage offsets the in-group position by totalCount, so totalCount 6 and
                // position 2 give 8. A null book or id becomes the string "null" in bookId and in
                // the pair.
                val sensorData = ItemSensorData(bookId = "${book?.id}",
                    indexInGroup = bookPosition,
                    indexInPage = item.totalCount + bookPosition,
                    recommendIndex = item.sourceType,
                    recommendId = "${item.recommend.posId}"
                )
                item.listenerDetail?.invoke(Pair("${item.currentBook?.id}", sensorData))
            }
            else -> {
                val book = item.currentBook
                val bookPosition = item.currentPosition
                val sensorData2 = ItemSensorData(bookId = "${book?.id}",
                    indexInGroup = bookPosition,
                    indexInPage = item.totalCount + bookPosition,
                    recommendIndex = item.sourceType,
                    recommendId = "${item.recommend.posId}"
                )
                item.listenerReader?.invoke(Pair("${item.currentBook?.id}", sensorData2))
            }

        }
        // Runs after the callback for every type, including when that callback is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
