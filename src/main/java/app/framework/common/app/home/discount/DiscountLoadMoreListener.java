/*
 * Starts the next page of the discount list when the base scroll listener calls fetchMoreData. It
 * marks a load as running, shows the controller's load-more row, then asks the fragment's view
 * model for more items.
 */
package app.framework.common.app.home.discount;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

public final class DiscountLoadMoreListener extends LoadMoreRecyclerViewScrollListener {
    public final DiscountFragment fragment;

    public DiscountLoadMoreListener(DiscountFragment fragment, RecyclerView.LayoutManager lm) {
        super(lm);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        // The load flag is set before the footer and request, so the in-progress state exists as
        // soon as the request starts.
        setIsLoadMore(true);
        DiscountFragment discountFragment = fragment;
        discountFragment.getController().showLoadMore();
        // The fragment exposes its view model through a holder, so getValue is called to reach the
        // instance.
        DiscountViewModel viewModel = discountFragment.getViewModel().getValue();
        viewModel.requestMoreDiscountList();
    }
}
