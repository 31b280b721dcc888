/*
 * Routes a click on a flow-layout item to one of three static SearchFilterLayout handlers, picked
 * by the group index fixed at construction: 0 goes to the first group, 1 to the second, and any
 * other value, negatives included, to the third.
 */
package app.framework.common.app.search.result;

import android.view.View;

import elritix.io.component.widget.FlowLayout;

import app.ui.widget.FlowItemListener;

public final class FilterItemClickListener implements FlowItemListener {
    public final int index;
    public final SearchFilterLayout filterLayout;

    @Override
    public final void onItemClick(FlowLayout flowLayout, View view, int i) {
        int i2 = this.index;
        if (i2 == 0) {
            SearchFilterLayout.onFirstGroupItemClick(this.filterLayout, view);
        } else if (i2 == 1) {
            SearchFilterLayout.onSecondGroupItemClick(this.filterLayout, view);
        } else {
            SearchFilterLayout.onThirdGroupItemClick(this.filterLayout, view);
        }
    }

    public FilterItemClickListener(SearchFilterLayout searchFilterLayout, int i) {
        this.index = i;
        this.filterLayout = searchFilterLayout;
    }
}
