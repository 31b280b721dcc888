/*
 * SwipeRefreshLayout in the accent color whose "can the content still scroll up" check can be
 * delegated to any chosen view, such as a scrolling view that is not its direct child.
 */
package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tibok.app.R

class ScrollChildSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs) {

    private var scrollChild: View? = null

    init {
        setColorSchemeResources(R.color.colorAccent)
    }
    override fun canChildScrollUp(): Boolean {
        // Direction -1 means toward the top, so the pull-to-refresh only starts once scrollChild
        // is at its top. With no child set, the default check applies.
        return if (scrollChild != null) {
            scrollChild!!.canScrollVertically(-1)
        } else super.canChildScrollUp()
    }


    fun setScollUpChild(view: View?) {
        scrollChild = view
    }
}
