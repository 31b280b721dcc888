/*
 * Sends a click on a filter tag to one of three option handlers on
 * SearchResultFragment$mFilterLayout$2$1$1. It passes along the fragment, the tag's binding and
 * the filter layout captured when the listener was built. The index fixed at construction picks
 * the handler: 0 the first, 1 the second, and anything else the third.
 */
package app.framework.common.app.search.result;

import android.view.View;

import app.ui.binding.FilterTagItemBinding;

public final class FilterLayoutClickListener implements View.OnClickListener {
    public final FilterTagItemBinding $data;
    public final int index;
    public final SearchResultFragment fragment;
    public final SearchFilterLayout filterLayout;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            SearchResultFragment$mFilterLayout$2$1$1.onFirstOptionClick(this.fragment, this.$data, this.filterLayout, view);
        } else if (i == 1) {
            SearchResultFragment$mFilterLayout$2$1$1.onSecondOptionClick(this.fragment, this.$data, this.filterLayout, view);
        } else {
            // Any index other than 0 or 1, such as 2 or -1, ends up here.
            SearchResultFragment$mFilterLayout$2$1$1.onThirdOptionClick(this.fragment, this.$data, this.filterLayout, view);
        }
    }

    public FilterLayoutClickListener(SearchResultFragment searchResultFragment, FilterTagItemBinding filterTagItemBinding, SearchFilterLayout searchFilterLayout, int i) {
        this.index = i;
        this.fragment = searchResultFragment;
        this.$data = filterTagItemBinding;
        this.filterLayout = searchFilterLayout;
    }
}
