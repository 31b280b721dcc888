package app.framework.common

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

class WorkStatusObserver(val fragment:ActionDialogDelegateFragment, val type:String, val currentPage: String) :Observer<WorkInfo> {
    override fun onChanged(p0: WorkInfo) {
        val state = p0.state
        // Only SUCCEEDED triggers handling; other states and a null pendingTask are ignored.
        if (state == WorkInfo.State.SUCCEEDED) {
            fragment.miniNovelApp.pendingTask?.let {
                fragment.handleCachedData(type, currentPage, it)
            }
        }
    }
}
