package app.framework.common.ui.exclusive

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tibok.app.R

/**
 * A list's pull-to-refresh. The lists that use it load once, when they open, so a pull only ends
 * the spinner.
 */
class RefreshListener(private val fragment: Fragment, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
    }
}
