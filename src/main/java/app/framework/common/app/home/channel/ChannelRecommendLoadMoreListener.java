/*
 * Bridges a RecyclerView load-more scroll listener to ChannelRecommendFragment: when the base
 * listener calls fetchMoreData, the fragment's loadMoreRecommends fetches the next batch of
 * recommends.
 */
package app.framework.common.app.home.channel;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

public final class ChannelRecommendLoadMoreListener extends LoadMoreRecyclerViewScrollListener {
    public final ChannelRecommendFragment fragment;

    public ChannelRecommendLoadMoreListener(ChannelRecommendFragment fragment, RecyclerView.LayoutManager lm) {
        super(lm);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        fragment.loadMoreRecommends();
    }
}
