/*
 * A horizontal, non-reversed LinearLayoutManager that reports it cannot scroll horizontally, so
 * RecyclerView does not scroll it by touch; its only constructor is protected.
 */
package app.framework.common.app.reader.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReaderHorizontalManager : LinearLayoutManager {
    override fun onScrollStateChanged(state: Int) {
    }

    protected constructor(context: Context) : super(context, HORIZONTAL, false)

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
    }

    override fun canScrollHorizontally(): Boolean = false
}
