/*
 * Acts as a SwipeRefreshLayout refresh listener that sends Unit to the observer while c is false,
 * and unhooks the listener in b.
 */
package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import mc.r_2
import q1.g_2

class SwipeRefreshDisposable(val refreshLayout: SwipeRefreshLayout, val observer: r_2<in Unit>) : nc.a(), g_2 {
    override fun a() {
        if (!c.get()) {
            observer.onNext(Unit)
        }
    }

    override fun b() {
        refreshLayout.setOnRefreshListener(null)
    }
}
