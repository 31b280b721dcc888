package app.framework.common.app.genre.more;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

/**
 * Load-more listener for the genre list. Each fetch requests the view model's current page using
 * its current group and filters (GenreMoreViewModel.requestMoreResult).
 */
public final class GenreMoreScrollListener extends LoadMoreRecyclerViewScrollListener {

    public final GenreMoreFragment fragment;

    public GenreMoreScrollListener(GenreMoreFragment fragment2, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment2;
    }

    @Override
    public void fetchMoreData() {
        setIsLoadMore(true);
        GenreMoreFragment genreMoreFragment = this.fragment;
        // The loading footer is shown before the request starts.
        genreMoreFragment.getController().showLoadMore();
        // Page, group and filters are read when the request is built. Changes made after this
        // call only affect the next fetch.
        genreMoreFragment.getMViewModel().requestMoreResult();
    }
}
