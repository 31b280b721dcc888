// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel): the served builds are
// compiled against the old Android support library (android.support.v4...) and need Jetifier, which
// this build lacks. This one is androidx's SwipeRefreshLayout: pulling down refreshes, and when its
// RecyclerView is scrolled to the bottom it loads more. Only the members the app calls.
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
// Aliased: SwipeRefreshLayout's own nested OnRefreshListener would win inside this class.
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs), RefreshLayout {

    var state: RefreshState = RefreshState.None
        private set
    private var refreshListener: RefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableLoadMore = false
    private var noMoreData = false

    init {
        super.setOnRefreshListener {
            state = RefreshState.Refreshing
            refreshListener?.onRefresh(this) ?: finishRefresh()
        }
    }

    fun setOnRefreshListener(listener: RefreshListener): RefreshLayout {
        refreshListener = listener
        return this
    }

    /** Setting a listener turns loading more on. */
    fun setOnLoadMoreListener(listener: OnLoadMoreListener): RefreshLayout {
        loadMoreListener = listener
        enableLoadMore = true
        return this
    }

    fun setEnableRefresh(enabled: Boolean): RefreshLayout {
        isEnabled = enabled
        return this
    }

    fun setEnableLoadMore(enabled: Boolean): RefreshLayout {
        enableLoadMore = enabled
        return this
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is RecyclerView) {
            child.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
                }
            })
        }
    }

    /** Asks the listener for more, unless it is busy or said there is no more. */
    fun loadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) return
        state = RefreshState.Loading
        loadMoreListener?.onLoadMore(this) ?: finishLoadMore()
    }

    override fun finishRefresh(): RefreshLayout = finishRefresh(true)

    fun finishRefresh(success: Boolean): RefreshLayout = finishRefresh(0, success, false)

    fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean): RefreshLayout {
        isRefreshing = false
        if (state == RefreshState.Refreshing) state = RefreshState.None
        this.noMoreData = noMoreData
        return this
    }

    override fun finishLoadMore(): RefreshLayout = finishLoadMore(true)

    fun finishLoadMore(success: Boolean): RefreshLayout = finishLoadMore(0, success, false)

    fun finishLoadMore(delayed: Int, success: Boolean, noMoreData: Boolean): RefreshLayout {
        if (state == RefreshState.Loading) state = RefreshState.None
        this.noMoreData = noMoreData
        return this
    }

    fun finishLoadMoreWithNoMoreData(): RefreshLayout = finishLoadMore(0, true, true)
}
