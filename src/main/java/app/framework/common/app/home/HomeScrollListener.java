/*
 * Load-more scroll listener built on the given layout manager; whenever fetchMoreData is invoked
 * it asks the fragment for more recommendations through requestMoreRecommends.
 */
package app.framework.common.app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

public final class HomeScrollListener extends LoadMoreRecyclerViewScrollListener {

    public final HomeFragmentNew fragment;

    public HomeScrollListener(HomeFragmentNew fragment2, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment2;
    }

    @Override
    public void fetchMoreData() {
        fragment.requestMoreRecommends();
    }
}
