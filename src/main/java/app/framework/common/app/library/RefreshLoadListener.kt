package app.framework.common.app.library

import app.framework.common.ui.reader_group.StartEndActionHandler
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The reader page list's pulls: down loads the chapter before the pages shown, up the one after
 * them. With no such chapter the pull ends at once; past the book's last chapter the reader's end
 * action runs (continue link, recommendation or a notice).
 */
class RefreshLoadListener(private val fragment: WelvaNoFragment) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!fragment.mViewModel.loadPrevious()) refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!fragment.mViewModel.loadNext()) {
            refreshLayout.finishLoadMore()
            if (fragment.readerPageListAdapter.hasBookEnd()) StartEndActionHandler(fragment)(Unit)
        }
    }
}
