/*
 * Sends a click to the DialogSixItem's listener with the clicked view, its book and its
 * sensorData; every type value makes the same call.
 */
package app.framework.common.app.library.dialog

import android.view.View

class DialogSixItemClickListener(val type: Int, val item: DialogSixItem) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> item.listener?.invoke(view, item.book, item.sensorData)
            else -> item.listener?.invoke(view, item.book, item.sensorData)
        }
    }
}
