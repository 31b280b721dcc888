/*
 * Dispatches clicks by action: 0 applies the filter panel's pending choices, 1 resets the panel,
 * and any other value reports the item's book to its listener. The host's type must match the
 * action, or the cast throws.
 */
package app.framework.common.app.home.tag

import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

class TagClickListener(private val host:FrameLayout, private val action:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> (host as FilterLayout).apply {
                isVisible = false
                // This has to run before the filters are overwritten below, because after the
                // assignments the values would match and change would always be false.
                val change = tagFilter != tagSelection
                        || statusFilter != statusSelection
                        || sortFilter != sortSelection//判断是否变动了选项
                tagFilter = tagSelection
                statusFilter = statusSelection
                sortFilter = sortSelection
                // The pending choices are cleared once they are committed, and reopening the panel
                // fills them again from the filters.
                tagSelection = null
                statusSelection = null
                sortSelection = null
                submitListener?.invoke(change, tagFilter, statusFilter, sortFilter)
            }
            1 -> (host as FilterLayout).onResetClick(v)
            else -> (host as TagListItem).apply {
                listener?.invoke(book)
            }
        }
    }
}
