/*
 * Links list scrolling to an ExclusiveFragment. The layout manager goes to the
 * LoadMoreRecyclerViewScrollListener base, and fetchMoreData, the hook overridden from that base,
 * forwards to the fragment's loadMoreRecommends.
 */
package app.framework.common.app.exclusive;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

public final class ExclusiveLoadMoreListener
        extends LoadMoreRecyclerViewScrollListener {
    public final ExclusiveFragment fragment;

    public ExclusiveLoadMoreListener(ExclusiveFragment exclusiveFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = exclusiveFragment;
    }

    @Override
    public final void fetchMoreData() {
        int n = ExclusiveFragment.DEFAULT_POSITION;
        this.fragment.loadMoreRecommends();
    }
}
