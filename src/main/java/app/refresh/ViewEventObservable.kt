/*
 * Emits Unit to an observer on each pull-to-refresh (type 0, SwipeRefreshLayout constructor) or
 * each click (type 1, View constructor).
 */
package app.refresh

import app.bookshelf.c0_2
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import mc.n_2
import mc.r_2

class ViewEventObservable : n_2<Unit> {

    val v: View
    val type: Int

    constructor(srl: SwipeRefreshLayout) {
        type = 0
        v = srl
    }

    constructor(v: View) {
        type = 1
        this.v = v
    }

    override fun e(observer: r_2<in Unit>) {
        when (type) {
            0 -> {
                // The listener is installed only when c0_2.a(observer) returns true. The observer
                // gets its disposable before the listener is attached, so the handle exists before
                // any event can arrive.
                if (c0_2.a(observer)) {
                    val l = SwipeRefreshDisposable(v as SwipeRefreshLayout, observer)
                    observer.onSubscribe(l)
                    (v as SwipeRefreshLayout).setOnRefreshListener(l)
                }
            }
            else -> {
                if (c0_2.a(observer)) {
                    // In click mode, a v9.a object serves as both the disposable and the click
                    // listener.
                    val listener = v9.a(v, observer)
                    observer.onSubscribe(listener)
                    v.setOnClickListener(listener)
                }
            }
        }

    }
}
