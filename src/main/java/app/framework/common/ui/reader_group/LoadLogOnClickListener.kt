/*
 * Dialog click handler that resumes reading from a saved read log. It shows the reader bar and
 * requests the logged chapter at the logged position.
 */
package app.framework.common.ui.reader_group

import android.content.DialogInterface

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.model2.ReadLogInfo

class LoadLogOnClickListener(
    private val fragment: WelvaNoFragment,
    private val log: ReadLogInfo
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.apply {
            setReaderBarVisible(true)
            // This value is what ReaderBroadcastReceiver type 0 later uses to request the chapter
            // again.
            pendingCount = log.chapterId
            val disposable = viewModel.requestChapter(log.chapterId, false, log.position.toInt(), 0)
                .h()
            viewModel.disposables.c(disposable)
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
