/*
 * Sends long presses on history list items and taps on toolbar menu items to HistoryFragment. A
 * long press starts selection: outside the history activity the fragment publishes the selection,
 * and inside it edit mode turns on. The edit and cancel menu entries swap the visibility of
 * toolbar menu items 0 and 1 and toggle edit mode, so they rely on those two positions. Each menu
 * tap is reported to SensorsDataAutoTrackHelper before returning.
 */
package app.framework.common.app.history

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R

class HistoryMenuListener(val fragment: HistoryFragment) :
    BaseQuickAdapter.OnItemLongClickListener,
    Toolbar.OnMenuItemClickListener {
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        if (!fragment.isInHistoryActivity) {
            fragment.publishSelection(true, true)
        } else {
            fragment.setEditMode(true)
        }
        // Returning true marks the long press as handled in both cases.
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // With an empty list there is nothing to edit, so the tap is only tracked and reported as
        // unhandled.
        if (fragment.adapter.data.isEmpty()) {
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            return false
        }
        when {
            item.itemId == R.id.history_manager_edit -> {
                fragment.binding.toolbar.menu.getItem(0).isVisible = false
                fragment.binding.toolbar.menu.getItem(1).isVisible = true
                fragment.setEditMode(true)
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                return true
            }
            item.itemId == R.id.history_manager_cancel -> {
                fragment.binding.toolbar.menu.getItem(1).isVisible = false
                fragment.binding.toolbar.menu.getItem(0).isVisible = true
                // Cancel falls through to the shared tracking below and returns false, unlike
                // edit, which returns true.
                fragment.setEditMode(false)
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return false
    }
}
