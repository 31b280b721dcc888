package scroll

import androidx.core.widget.NestedScrollView

/** A NestedScrollView scroll listener that ignores offset changes unless it overrides them. */
interface ScrollChangeListener : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
}
