// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel), whose served builds are
// compiled against the old Android support library: see SmartRefreshLayout.kt.
package com.scwang.smart.refresh.layout.constant

/** What a refresh layout is doing: nothing, refreshing (pulled down) or loading more. */
enum class RefreshState { None, Refreshing, Loading }
