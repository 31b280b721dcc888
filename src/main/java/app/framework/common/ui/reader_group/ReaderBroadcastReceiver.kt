package app.framework.common.ui.reader_group

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ReaderBroadcastReceiver(private val fragment: WelvaNoFragment, private val type: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        when(type){
            // Type 0 drops all cached, queued and preloaded chapter state, then requests
            // pendingCount again. A null intent does nothing.
            0 ->fragment.apply {
                    if (intent != null) {
                        viewModel.apply {
                            chapterCache.evictAll()
                            chapterQueue.clear()
                            pendingChapterIds.clear()
                            preloadedChapterKeys.clear()
                        }
                        // pendingCount holds the chapter id stored when a read log was loaded.
                        val chapterId = pendingCount
                        setReaderBarVisible(true)
                        val disposable = viewModel.requestChapter(chapterId, true, 0, 0).h()
                        viewModel.disposables.c(disposable)
                    }
                }
            // Every other type only marks the fragment for a refresh.
            1 ->fragment.pendingRefresh = true
            else ->fragment.pendingRefresh = true
        }

    }
}
