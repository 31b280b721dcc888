/*
 * Routes a flow-layout item click to one of three FilterLayout handlers, picked by the action code
 * fixed at construction; only the clicked view is forwarded.
 */
package app.framework.common.app.home.tag;

import android.view.View;

import elritix.io.component.widget.FlowLayout;

import app.ui.widget.FlowItemListener;

public final class FilterItemClickListener implements FlowItemListener {
    public final FilterLayout layout;
    public final int action;

    public FilterItemClickListener(FilterLayout layout, int action) {
        this.action = action;
        this.layout = layout;
    }

    @Override
    public final void onFlowItemClick(FlowLayout flowLayout, View view, int position) {
        // Any action other than 0 or 1, negative values included, falls through to the sort
        // handler.
        switch (action) {
            case 0:
                layout.onTagItemClick(view);
                break;
            case 1:
                layout.onStatusItemClick(view);
                break;
            default:
                layout.onSortItemClick(view);
        }
    }
}
