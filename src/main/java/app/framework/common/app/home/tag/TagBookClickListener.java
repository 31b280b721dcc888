/*
 * Forwards a click on a selected filter tag to one of two static handlers on
 * TagBookListFragment$mFilterLayout$2$1$1, passing the fragment, the tag's binding, the
 * FilterLayout and the clicked view unchanged.
 */
package app.framework.common.app.home.tag;

import android.view.View;

import app.ui.binding.FilterTagItemBinding;

public final class TagBookClickListener implements View.OnClickListener {
    public final FilterLayout layout;
    public final FilterTagItemBinding item;
    public final TagBookListFragment fragment;
    public final int id;

    public TagBookClickListener(TagBookListFragment fragment, FilterTagItemBinding item, FilterLayout layout, int id) {
        this.id = id;
        this.fragment = fragment;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // Only id 0 selects the first handler; every other id, negatives included, selects the
        // second.
        switch (this.id) {
            case 0:
                TagBookListFragment$mFilterLayout$2$1$1.onFirstFilterRemoved(this.fragment, this.item, this.layout, view);
                break;
            default:
                TagBookListFragment$mFilterLayout$2$1$1.onSecondFilterRemoved(this.fragment, this.item, this.layout, view);
        }
    }
}
