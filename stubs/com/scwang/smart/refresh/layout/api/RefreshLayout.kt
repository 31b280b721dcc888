// Stand-in for SmartRefreshLayout's API (io.github.scwang90:refresh-layout-kernel), see SmartRefreshLayout.kt.
package com.scwang.smart.refresh.layout.api

/** The calls a refresh or load-more listener makes on its layout when the work is done. */
interface RefreshLayout {
    fun finishRefresh(): RefreshLayout
    fun finishLoadMore(): RefreshLayout
}
