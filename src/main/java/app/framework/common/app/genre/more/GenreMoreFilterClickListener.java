/*
 * Routes a filter-tag click to one of two static handlers on
 * GenreMoreFragment$mFilterLayout$2$1$1, chosen by the action fixed at construction. The fragment,
 * tag binding and filter layout captured in the constructor are passed through unchanged along
 * with the clicked view.
 */
package app.framework.common.app.genre.more;

import android.view.View;

import app.framework.common.app.home.tag.FilterLayout;

import app.ui.binding.FilterTagItemBinding;

public final class GenreMoreFilterClickListener implements View.OnClickListener {
    public final int action;
    public final GenreMoreFragment fragment;
    public final FilterTagItemBinding filterItem;
    public final FilterLayout filterLayout;

    public GenreMoreFilterClickListener(GenreMoreFragment fragment2, FilterTagItemBinding filterItem2, FilterLayout filterLayout2, int action) {
        this.action = action;
        this.fragment = fragment2;
        this.filterItem = filterItem2;
        this.filterLayout = filterLayout2;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        GenreMoreFragment genreMoreFragment = this.fragment;
        FilterLayout filterLayout2 = this.filterLayout;
        FilterTagItemBinding filterItem2 = this.filterItem;
        // Only action 0 selects the first-filter handler; any other value, negative included, goes
        // to the second.
        switch (action) {
            case 0:
                GenreMoreFragment$mFilterLayout$2$1$1.onFirstFilterRemoveClick(genreMoreFragment, filterItem2, filterLayout2, view);
                return;
            default:
                GenreMoreFragment$mFilterLayout$2$1$1.onSecondFilterRemoveClick(genreMoreFragment, filterItem2, filterLayout2, view);
                return;
        }
    }
}
