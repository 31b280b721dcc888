/*
 * Forwards each click on the view to the observer as Unit until disposed, and clears the listener
 * on dispose. Every click is reported to the analytics helper.
 */
package view.click

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import mc.Observer
import nc.MainThreadDisposable

class ViewClickDisposable(
    private val view: View,
    private val observer: Observer<in Unit>
) : MainThreadDisposable(), View.OnClickListener {

    override fun onDispose() {
        view.setOnClickListener(null)
    }

    override fun onClick(v: View) {
        if (!isDisposed) {
            observer.onNext(Unit)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
