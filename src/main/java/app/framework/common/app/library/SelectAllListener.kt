/*
 * Reacts to the library's select-all checkbox. Checking adds every listed book id to the adapter's
 * selection, emits the item count on selectionRelay and redraws the list. Unchecking clears the
 * selection through the adapter.
 */
package app.framework.common.app.library

import android.widget.CompoundButton

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** 全选监听器：选中或取消选中所有书籍。 */
class SelectAllListener(val libraryFragment: LibraryFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        with(libraryFragment) {
            if (isChecked) {
                val adapter = getMAdapter()

                adapter.selectedIds.addAll(adapter.data.map { it.bookShelf.bookId })
                // The emitted count is data.size, the number of listed items, not the size of
                // selectedIds.
                adapter.selectionRelay.onNext(adapter.data.size)
                adapter.notifyDataSetChanged()
            } else {
                getMAdapter().clearSelection()
            }
        }
        // Tracked on every change, whether checked or unchecked.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
