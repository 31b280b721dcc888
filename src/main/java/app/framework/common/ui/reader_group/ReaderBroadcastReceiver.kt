/*
 * Handles broadcasts for the reader fragment, with the behaviour chosen by type. Type 0 clears the
 * chapter cache and reloads the pending chapter. Every other type marks the fragment for a
 * refresh.
 */
package app.framework.common.ui.reader_group

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ReaderBroadcastReceiver(private val fragment: WelvaNoFragment, private val type: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Every broadcast goes to Sensors push tracking first, whatever its type.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        when(type){
            0 ->fragment.apply {
                    // For type 0, a null intent does nothing.
                    if (intent != null) {
                        mViewModel.apply {
                            chapterCache.evictAll()
                        }
                        // pendingCount holds the chapter whose purchase row was shown.
                        val chapterId = pendingCount
                        setReaderBarVisible(true)
                        mViewModel.requestChapter(chapterId, 0)
                    }
                }
            1 ->fragment.pendingRefresh = true
            else ->fragment.pendingRefresh = true
        }

    }
}
