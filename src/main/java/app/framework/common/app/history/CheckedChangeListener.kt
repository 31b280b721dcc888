package app.framework.common.app.history

import android.widget.CompoundButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * kind 0 expects a HistoryFragment target.
 */
class CheckedChangeListener(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (kind == 0) {
            target as HistoryFragment
            if (isChecked) {
                // Selects every item and publishes the new selected count
                val adapter = target.adapter
                val data = adapter.data
                // Ids come from the data, and positions run from 0 until size. With 3 items,
                // positions 0, 1 and 2 are selected and 3 is published.
                adapter.selectedIds.addAll(data.map { it.bookId })
                (0 until adapter.data.size).toCollection(adapter.selectedPositions)
                val count = adapter.data.size
                adapter.selectedCountSubject.onNext(count)
                adapter.notifyDataSetChanged()
            } else {
                // Unchecking clears both sets and publishes 0.
                target.adapter.clearSelection()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Other kinds forwarded to a Chip's internal listener: Material's internals, removed.
    }
}
