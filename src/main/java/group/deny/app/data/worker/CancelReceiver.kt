package group.deny.app.data.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The download notification's cancel button ("cancel_notification_click"): the running chapter
 * download stops before its next chapter and its task is cleared (the worker's flag 6).
 */
class CancelReceiver(private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "cancel_notification_click") {
            DownloadChaptersWorkerNovelCat.downloadPageCount = 6
        }
    }
}
