// Stand-in for SmartRefreshLayout's listener (io.github.scwang90:refresh-layout-kernel), see SmartRefreshLayout.kt.
package com.scwang.smart.refresh.layout.listener

import com.scwang.smart.refresh.layout.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
